vms.page({
	title: '发票锁定',
	query: [{ name: 'BILL_CODE', label: '发票代码' }, { name: 'BILL_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' }],
	list: 'vmsInvoiceLockList.ajax',
	key: 'BILL_ID',
	columns: [{ name: 'BILL_CODE', label: '发票代码' }, { name: 'BILL_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' },
		{ name: 'BILL_AMT', label: '金额' }, { name: 'BILL_DATE', label: '开票日期' }, { name: 'INST_ID', label: '机构号' },
		{ name: 'DATASTATUS', label: '状态', dic: $DATASTATUS }],
	buttons: [{ label: '锁定', click: function () { vms.ids('vmslockTransInfo.ajax'); } }]
});
