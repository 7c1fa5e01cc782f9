/*
 * Serves the PDF encryption key page and the request that sets the key. The key handler joins two
 * 32-character halves and encodes them with HSBC3DESEncrypter.encodeKey32. It splits the first 32
 * characters of the result into four 8-character parts, AES-encrypts each one, and writes each as
 * hex to a file under sftpSaveFilePath. It then records who set the key, uploads four files to the
 * configured SFTP host with a password chosen by STFP_FLAG, and deletes the local copies. Status
 * text also goes into the hint field, which all requests on this controller instance share.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.vmsParamManage.service.VMSSFTPPasswordMaintainService;

import java.io.File;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.ciitc.util.EncryptByAESFileUtil;
import jes.ciitc.util.EncryptByAESUtil;
import jes.ciitc.util.SFTPUtil;
import jes.ciitc.util.StringUtil;
import jes.ioc.dao.sys.VMSPropertiesInfoMapper;
import jes.ioc.dao.sys.VMSSFTPPasswordMaintainMapper;
import jes.pub.runtime.JesConfig;
import jes.utils.HSBC3DESEncrypter;
import jes.utils.TextTemplateUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSPdfEncryptionParamController {
	private static final Logger log = Logger
			.getLogger(VMSSignatureMaintainController.class);

	@Autowired
	private VMSPropertiesInfoMapper vmsPropertiesInfoMapper;
	
	@Autowired
	private VMSSFTPPasswordMaintainMapper vmsSFTPPasswordMaintainMapper;
	
	@Autowired
	private VMSSFTPPasswordMaintainService vmsSFTPPasswordMaintainService;
	
	/**
	 * Holds the last status message from encrypt as a stream. It is overwritten by each call and,
	 * as an instance field, is shared by every request served by this controller.
	 */
	private InputStream hint;
	
	/**
	 * Default SFTP client used for the uploads; the setter lets another one be supplied.
	 */
	private SFTPUtil sftpUtil = new SFTPUtil();

	
	public InputStream getHint() {
		return hint;
	}
	public void setHint(InputStream hint) {
		this.hint = hint;
	}

	public SFTPUtil getSftpUtil() {
		return sftpUtil;
	}
	public void setSftpUtil(SFTPUtil sftpUtil) {
		this.sftpUtil = sftpUtil;
	}


	/**
	 * 
	 * @param model
	 * @param ssId
	 * @return jsp
	 * @throws ParseException
	 */
	@RequestMapping(value = "vmsPdfEncryptionParam.do", params = "ssId=VMS")
	public String vmsPdfEncryptionParam(ModelMap model,
			@RequestParam("ssId") String ssId) throws ParseException{
		Map<String, Object> map = new HashMap<String, Object>();
	  // Reads the first row of the SFTP password table, so that table must hold at least one row
	  // or get(0) throws.
	  String UPDATE_DATE =    vmsSFTPPasswordMaintainMapper.selectByObject().get(0).get("UPDATE_DATE").toString();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
    // UPDATE_DATE is parsed and then reformatted with the same pattern before it reaches the
    // template.
    Date date = sdf.parse (UPDATE_DATE);
    map.put("UPDATE_DATE",sdf.format(date));
		map.put("UPDATE_USER",vmsSFTPPasswordMaintainMapper.selectByObject().get(0).get("UPDATE_USER"));
		map.put("ssId", ssId);
		model.put("content", TextTemplateUtil.mergingByClassPath("/vm/vms/vmsParamManage/vmsPdfEncryptionParam.js",
				map));
		return "nojsp";
	}

	
	 /**(key的存储)
   * @Description: PDF加密Key设置
   * @param params
   * @return String
   * @throws UnsupportedEncodingException 
   */
	@ResponseBody
	@RequestMapping("encryptvmsPDFParam.ajax")
	public String encrypt(@RequestParam(required = false) String params) throws UnsupportedEncodingException {
		Gson gson = new Gson();
		Map<String, Object> map = gson.fromJson(params,
				new TypeToken<Map<String, Object>>() {
				}.getType());
		//两段密钥，合计长度64
		String key1 = map.get("KEY1").toString();
		String key2 = map.get("KEY2").toString();
		log.info("++++++++++++encrypt++++++++++++++++");
		String path = "";
		String HOST = "";
		String USERNAME ="";
		String PORT = "";
		try {
			// Host, user, port and path all come from the properties table; the same path is used
			// for the local key files and as the remote directory passed to putUtil.
			path = vmsPropertiesInfoMapper.selectByObject("sftpSaveFilePath");
			HOST = vmsPropertiesInfoMapper.selectByObject("HOST");
			USERNAME = vmsPropertiesInfoMapper.selectByObject("USERNAME");
			PORT = vmsPropertiesInfoMapper.selectByObject("PORT");
			log.info("sftpSaveFilePath===>" + path);
			List<File> listFile = new ArrayList<File>();
				// Each half must be exactly 32 characters; any other length returns the failure
				// text before any file is written.
				if(key1.length()==32 && key2.length()==32){
				 String encrypt = HSBC3DESEncrypter.encodeKey32(key1+key2);
				// 截取4组长度为八的字符串
				String s1 = encrypt.substring(0, 8);
				String s2 = encrypt.substring(8, 16);
				String s3 = encrypt.substring(16, 24);
				String s4 = encrypt.substring(24, 32);

				// 按字符串进行加密
				byte[] encrypt1 = EncryptByAESUtil.encrypt(s1, "<AES_KEY>");
				byte[] encrypt2 = EncryptByAESUtil.encrypt(s2, "<AES_KEY>");
				byte[] encrypt3 = EncryptByAESUtil.encrypt(s3, "<AES_KEY>");
				byte[] encrypt4 = EncryptByAESUtil.encrypt(s4, "<AES_KEY>");
				log.debug("加密过后的字段1:" + encrypt1 + "2:" + encrypt2 + "3:"
						+ encrypt3 + "4:" + encrypt4);
				String hex1 = EncryptByAESUtil.parseByte2HexStr(encrypt1);
				String hex2 = EncryptByAESUtil.parseByte2HexStr(encrypt2);
				String hex3 = EncryptByAESUtil.parseByte2HexStr(encrypt3);
				String hex4 = EncryptByAESUtil.parseByte2HexStr(encrypt4);
				EncryptByAESFileUtil.createpath(path);
				EncryptByAESFileUtil.createFile(path + "encrypt1", hex1);
				EncryptByAESFileUtil.createFile(path + "encrypt2", hex2);
				EncryptByAESFileUtil.createFile(path + "encrypt3", hex3);
				EncryptByAESFileUtil.createFile(path + "encrypt4", hex4);
				// The message becomes UTF-8 bytes read as ISO-8859-1 characters;
				// StringBufferInputStream keeps the low byte of each character, so the UTF-8 bytes
				// pass through unchanged.
				this.hint = new StringBufferInputStream(transcoding("KEY设置成功！"));

				//保存设置KEY的日期；
				Map map1 = new HashMap();
				map1.put("UPDATE_USER", TaxLoginManager.getUserId());
				// This update runs before any upload, so the user is recorded even if a later
				// upload fails.
				vmsSFTPPasswordMaintainService.updateSFTPDateAndUser(map1);
				
				// The upload and delete list names path plus encryptN.txt for N from 1 to 4.
				File file1 = new File(path + "encrypt1.txt");
				log.info("++++++++file1==>"+file1.getPath());
				File file2 = new File(path + "encrypt2.txt");
				log.info("++++++++file2==>"+file2.getPath());
				File file3 = new File(path + "encrypt3.txt");
				log.info("++++++++file3==>"+file3.getPath());
				File file4 = new File(path + "encrypt4.txt");
				log.info("++++++++file4==>"+file4.getPath());
				listFile.add(file1);
				listFile.add(file2);
				listFile.add(file3);
				listFile.add(file4);
			log.info("listFile"+listFile);
			for(int i=0;i<listFile.size();i++){
				log.info("+++++listFile.size()++++++" + listFile.size());
				String pwd = "";
				// A STFP_FLAG value of 0 selects the main password, and any other value, including
				// none, selects the spare; the flag is re-read and the password decrypted for each
				// of the four files.
				String pwdType = JesConfig.getConfigValue("STFP_FLAG");
				if ("0".equals(pwdType)) {
					pwd = vmsSFTPPasswordMaintainService.findSFTPPWDMain();
				} else {
					pwd = vmsSFTPPasswordMaintainService.findSFTPPWDSpare();
				}
				String decryptPwd = StringUtil.decrypt(pwd);
				// Each call receives the local file, the decrypted password, the remote directory
				// and the connection settings.
				this.sftpUtil.putUtil(listFile.get(i), decryptPwd, path,
						HOST, USERNAME, PORT);
			}
		}else {
			this.hint = new StringBufferInputStream(transcoding("KEY设置失败！长度不是32位！"));
			return "KEY设置失败！长度不是32位！";
		}
			
			for(int i=0;i<listFile.size();i++){
				if(listFile.get(i).exists()&&listFile.get(i).isFile())//判断文件是否存在
			    {
					log.info("listFile.get(i).getAbsolutePath()++>"+listFile.get(i).getAbsolutePath());
			    }
			}

			// 上传完成后删除本地的key文件
			for (int i = 0; i < listFile.size(); i++) {
				log.info("++++++++++++++++++key开始删除+++++++++++++++++++++++++");
				File file = listFile.get(i);
				log.info("file.exists()==>"+file.exists());
				if (file.exists()) {
					log.info("file.exists()==>"+file.exists()+"file==>"+file.getPath());
					file.delete();
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			return "保存失败";
		}

		return "保存成功";
	}
	
	

	 /** 
		* @Description: 显示文字转码
		* @param str
		* @return String
		*/
	private String transcoding(String str) {
		// Returns the input unchanged only when UTF-8 is unsupported; for example, a character
		// taking three UTF-8 bytes becomes three ISO-8859-1 characters.
		String msg = "";
		try {
			msg = new String(str.getBytes("utf-8"), "iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			msg = str;
		}
		return msg;
	}
	
	

}
