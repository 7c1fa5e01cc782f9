vms.page({
	title: '非现金交易锁定',
	query: [{ name: 'START_DATE', label: '交易日期从', type: 'date', value: '$preDate' },
		{ name: 'END_DATE', label: '至', type: 'date', value: '$afterDate' }],
	list: 'vmsTransLockManageList.ajax',
	key: 'transId',
	columns: [{ name: 'transId', label: '交易流水号' }, { name: 'transDate', label: '交易日期' }, { name: 'instId', label: '机构号' },
		{ name: 'customerName', label: '客户名称' }, { name: 'transAmt', label: '金额' }, { name: 'lockStatus', label: '状态', dic: $LOCK_STATUS }],
	buttons: [{ label: '锁定', click: function () { vms.ids('updateTransLockPend.ajax'); } }]
});
