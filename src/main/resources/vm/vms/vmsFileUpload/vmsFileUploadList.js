var fileStatus = { '0': '待审核', '1': '审核拒绝', '2': '审核通过' };
vms.page({
	title: '文件上传',
	note: '上传VT<当天yyMMdd><01-99>.csv (GBK, 8列)',
	query: [{ name: 'FILE_NAME', label: '文件名' }, { name: 'FILE_STATUS', label: '状态(0/1/2)' }],
	list: 'vmsFileUploadList.ajax',
	columns: [{ name: 'FILE_NAME', label: '文件名' }, { name: 'FILE_STATUS', label: '状态', dic: fileStatus },
		{ name: 'OPERATOR_USER', label: '上传人' }, { name: 'UPLOAD_TIME', label: '上传时间' }],
	buttons: [{ label: '删除', click: function () {
		vms.each('deleteFileUploadInfo.ajax', function (r) { return { fileName: r.FILE_NAME }; });
	} }],
	upload: 'importCVSFile.do?ssId=$ssId'
});
