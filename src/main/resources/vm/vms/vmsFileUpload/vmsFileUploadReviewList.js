function review(fileStatus) {
	return function () {
		vms.each('updateFileUploadInfoStatus.ajax', function (r) { return { fileName: r.FILE_NAME, fileStatus: fileStatus }; });
	};
}
vms.page({
	title: '文件上传审核',
	query: [{ name: 'FILE_NAME', label: '文件名' }],
	list: 'vmsFileUploadReviewList.ajax',
	columns: [{ name: 'FILE_NAME', label: '文件名' }, { name: 'OPERATOR_USER', label: '上传人' }, { name: 'UPLOAD_TIME', label: '上传时间' }],
	buttons: [{ label: '审核通过', click: review('2') }, { label: '审核拒绝', click: review('1') },
		{ label: '下载', click: function () {
			vms.selected().forEach(function (r) { window.open('exportFileUpload.do?fileName=' + encodeURIComponent(r.FILE_NAME)); });
		} }]
});
