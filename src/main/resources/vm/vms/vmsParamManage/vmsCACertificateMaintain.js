var statusNames = { '1': '启用', '0': '停用' };
vms.page({
	title: 'CA证书维护',
	note: '上传<税号>.pfx, 有效期一年',
	query: [{ name: 'INST_ID', label: '机构号' }, { name: 'TAXNO', label: '税号' }],
	list: 'vmsCACertificateList.ajax',
	columns: [{ name: 'INST_ID', label: '机构号' }, { name: 'INST_NAME', label: '机构名称' }, { name: 'TAXNO', label: '税号' },
		{ name: 'START_DATE', label: '生效日期' }, { name: 'END_DATE', label: '到期日期' }, { name: 'UPDATE_ACCOUNT', label: '操作员' },
		{ name: 'STATUS', label: '状态', dic: statusNames }],
	buttons: [{ label: '启用', click: vms.status('updatevmsCACertificate.ajax', '1') }, { label: '停用', click: vms.status('updatevmsCACertificate.ajax', '0') }],
	upload: 'importCACertificate.do?ssId=$ssId'
});
