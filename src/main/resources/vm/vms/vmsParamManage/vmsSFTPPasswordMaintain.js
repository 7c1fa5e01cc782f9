function base64(text) {
	return btoa(unescape(encodeURIComponent(text)));
}
vms.page({
	title: 'SFTP密码维护',
	form: {
		url: 'updatevmsSFTPPassword.ajax',
		fields: [{ name: 'SFTP_PWD_MAIN', label: '主密码', type: 'password' }, { name: 'SFTP_PWD_SPARE', label: '备用密码', type: 'password' }],
		before: function (v) {
			return { SFTP_PWD_MAIN: base64(v.SFTP_PWD_MAIN), SFTP_PWD_SPARE: base64(v.SFTP_PWD_SPARE) };
		}
	}
});
