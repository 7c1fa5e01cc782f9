vms.page({
	title: '负收入查询',
	note: '本机构开票日期在所选日期及之前的负收入',
	query: [{ name: 'FAPIAO_DATE', label: '开票日期至', type: 'date' }, { name: 'FAPIAO_CODE', label: '发票代码' },
		{ name: 'FAPIAO_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' }],
	list: 'vmsNegativeIncomeQueryList.ajax',
	columns: [{ name: 'INSTCODE', label: '机构号' }, { name: 'FAPIAO_DATE', label: '开票日期' }, { name: 'FAPIAO_CODE', label: '发票代码' },
		{ name: 'FAPIAO_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' }, { name: 'AMT', label: '金额' }]
});
