vms.page({
	title: '系统参数配置',
	list: 'vmsParamConfigList.ajax',
	columns: [{ name: 'PARAM_CODE', label: '参数代码' }, { name: 'PARAM_NAME', label: '参数名称' }, { name: 'PARAM_VALUE', label: '参数值' }],
	form: {
		title: '修改参数(点击表格行带出)',
		url: 'updatevmsParamConfig.ajax',
		fields: [{ name: 'PARAM_CODE', label: '参数代码', readOnly: true }, { name: 'PARAM_VALUE', label: '参数值' }]
	}
});
