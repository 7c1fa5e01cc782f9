vms.page({
	title: '非现金交易解锁审核',
	query: [{ name: 'START_DATE', label: '交易日期从', type: 'date', value: '$preDate' },
		{ name: 'END_DATE', label: '至', type: 'date', value: '$afterDate' }],
	list: 'vmsTransLockAuditList.ajax',
	key: 'transId',
	columns: [{ name: 'transId', label: '交易流水号' }, { name: 'transDate', label: '交易日期' }, { name: 'instId', label: '机构号' },
		{ name: 'customerName', label: '客户名称' }, { name: 'transAmt', label: '金额' }, { name: 'lockStatus', label: '状态', dic: $LOCK_STATUS }],
	buttons: [{ label: '拒绝', click: function () { vms.ids('updateTransLockAudit.ajax'); } },
		{ label: '退回', click: function () { vms.ids('updateTransLockAuditReturn.ajax'); } }]
});
