var statusNames = { '1': '启用', '0': '停用' };
vms.page({
	title: '电子签章维护',
	note: '上传<税号>.png',
	query: [{ name: 'INST_ID', label: '机构号' }, { name: 'TAXNO', label: '税号' }],
	list: 'vmsSignatureList.ajax',
	columns: [{ name: 'INST_ID', label: '机构号' }, { name: 'INST_NAME', label: '机构名称' }, { name: 'TAXNO', label: '税号' },
		{ name: 'CREATE_TIME', label: '上传时间' }, { name: 'UPDATE_ACCOUNT', label: '操作员' }, { name: 'STATUS', label: '状态', dic: statusNames }],
	buttons: [{ label: '启用', click: vms.status('updateVmsSignature.ajax', '1') }, { label: '停用', click: vms.status('updateVmsSignature.ajax', '0') },
		{ label: '预览', click: function () {
			vms.each('previewSignature.ajax', function (r) { return { params: JSON.stringify({ TAXNO: r.TAXNO }) }; });
		} }],
	upload: 'importSignature.do?ssId=$ssId'
});
