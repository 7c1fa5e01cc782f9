-- folders end in '/', relative to the working directory; HOST/PORT/USERNAME name the SFTP server of the PDF key upload
INSERT INTO VMS_PROPERTIES_INFO VALUES ('fileUploadTempPath', 'files/upload/temp/'), ('fileUploadPath', 'files/upload/'),
	('CACertificate', 'files/ca/'), ('signature', 'files/signature/'), ('sftpSaveFilePath', 'files/sftp/'),
	('HOST', '127.0.0.1'), ('PORT', '2222'), ('USERNAME', 'vms');
INSERT INTO VMS_INST VALUES ('001', '总行营业部', '913100000000000001'), ('002', '上海分行', '913100000000000002');
INSERT INTO VMS_USER VALUES ('admin', '管理员', '001');
INSERT INTO VMS_DICTIONARY VALUES ('DATASTATUS', '0', '待开票'), ('DATASTATUS', '1', '已开票'), ('DATASTATUS', '50', '锁定待审核'),
	('DATASTATUS', 'L', '已锁定'), ('LOCK_STATUS', '0', '未锁定'), ('LOCK_STATUS', '1', '已锁定'), ('LOCK_STATUS', '2', '解锁已拒绝');
INSERT INTO VMS_BILL_INFO VALUES ('B001', '031001900111', '00000001', '上海甲公司', 1060.00, '2026-11-02', '001', '0', NULL),
	('B002', '031001900111', '00000002', '上海乙公司', 530.00, '2026-11-05', '001', '1', NULL),
	('B003', '031001900111', '00000003', '上海丙公司', 2120.00, '2026-11-20', '002', '0', NULL),
	('B004', '031001900111', '00000004', '上海丁公司', 318.00, '2026-12-01', '002', '1', NULL);
INSERT INTO VMS_NEGATIVE_INCOME (INSTCODE, FAPIAO_DATE, FAPIAO_CODE, FAPIAO_NO, CUSTOMER_NAME, AMT) VALUES
	('001', '2026-10-15', '031001900111', '10000001', '上海甲公司', -106.00),
	('001', '2026-11-10', '031001900111', '10000002', '上海乙公司', -53.00),
	('001', '2026-12-01', '031001900111', '10000003', '上海甲公司', -21.20),
	('002', '2026-11-10', '031001900111', '20000001', '上海丙公司', -212.00);
INSERT INTO VMS_TRANS_INFO SELECT 'T' || LPAD(X, 3, '0'), DATEADD('DAY', -6 * X, CURRENT_DATE), '001', '客户' || X, 100 * X, '0'
	FROM SYSTEM_RANGE(1, 12);
INSERT INTO VMS_TRANS_INFO VALUES ('T013', DATEADD('DAY', -150, CURRENT_DATE), '001', '客户13', 1300, '0');
INSERT INTO VMS_TRANS_INFO SELECT 'T' || LPAD(X, 3, '0'), DATEADD('DAY', 100 - X, CURRENT_DATE), '002', '客户' || X, 100 * X, '0'
	FROM SYSTEM_RANGE(101, 103);
INSERT INTO VMS_SMTP_EMAIL (INST_ID, SMTP_HOST, SMTP_PORT, EMAIL_ACCOUNT, EMAIL_PASSWORD) VALUES
	('001', 'smtp.vms.local', '25', 'fapiao001@vms.local', 'pwd001'), ('002', 'smtp.vms.local', '25', 'fapiao002@vms.local', 'pwd002');
INSERT INTO VMS_PARAM_CONFIG VALUES ('INVOICE_MAX_AMT', '单张发票最大金额', '100000'), ('TAX_RATE', '默认税率', '0.06'),
	('INVOICE_NOTICE_DAYS', '发票到期提醒天数', '30');
-- passwords are kept Base64-encoded, as the SFTP password screen sends them
INSERT INTO VMS_SFTP_PASSWORD VALUES ('dm1zTWFpbjE=', 'dm1zU3BhcmUx', 'admin', CURRENT_TIMESTAMP);
