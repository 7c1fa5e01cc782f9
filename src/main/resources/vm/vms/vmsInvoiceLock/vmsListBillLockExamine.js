vms.page({
	title: '发票锁定审核',
	query: [{ name: 'BILL_CODE', label: '发票代码' }, { name: 'BILL_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' }],
	list: 'vmsInvoiceLockExamineList.ajax',
	key: 'BILL_ID',
	columns: [{ name: 'BILL_CODE', label: '发票代码' }, { name: 'BILL_NO', label: '发票号码' }, { name: 'CUSTOMER_NAME', label: '客户名称' },
		{ name: 'BILL_AMT', label: '金额' }, { name: 'BILL_DATE', label: '开票日期' }, { name: 'DATASTATUS', label: '状态', dic: $DATASTATUS },
		{ name: 'OPERATESTATUS', label: '锁定前状态', dic: $DATASTATUS }],
	buttons: [{ label: '审核通过', click: function () { vms.ids('vmsexamineBill.ajax'); } },
		{ label: '审核驳回', click: function () { vms.ids('vmsrefuseBill.ajax'); } }]
});
