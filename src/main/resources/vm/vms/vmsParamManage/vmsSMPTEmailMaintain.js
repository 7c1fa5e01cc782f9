vms.page({
	title: '邮件服务器配置',
	query: [{ name: 'INST_ID', label: '机构号' }, { name: 'EMAIL_ACCOUNT', label: '邮箱账号' }],
	list: 'vmsSMPTEmailList.ajax',
	columns: [{ name: 'INST_ID', label: '机构号' }, { name: 'SMTP_HOST', label: 'SMTP服务器' }, { name: 'SMTP_PORT', label: '端口' },
		{ name: 'EMAIL_ACCOUNT', label: '邮箱账号' }],
	form: {
		title: '修改配置(点击表格行带出)',
		url: 'updateVmsSMPTEmail.ajax',
		fields: [{ name: 'ID', label: '编号', readOnly: true }, { name: 'SMTP_HOST', label: 'SMTP服务器' }, { name: 'SMTP_PORT', label: '端口' },
			{ name: 'EMAIL_ACCOUNT', label: '邮箱账号' }, { name: 'EMAIL_PASSWORD', label: '邮箱密码', type: 'password' }]
	}
});
