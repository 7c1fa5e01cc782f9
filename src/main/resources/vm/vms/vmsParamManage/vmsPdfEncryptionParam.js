vms.page({
	title: 'PDF加密参数设置',
	note: '上次设置日期: $UPDATE_DATE  设置人: $UPDATE_USER',
	form: {
		title: '两段32位密钥',
		url: 'encryptvmsPDFParam.ajax',
		fields: [{ name: 'KEY1', label: 'KEY1' }, { name: 'KEY2', label: 'KEY2' }]
	}
});
