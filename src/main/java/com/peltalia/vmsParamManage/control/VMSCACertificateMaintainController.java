/*
 * Serves the CA certificate maintenance page and its AJAX calls. The page handler merges the ssId
 * into a classpath script template. The list handler wraps the service query result. The update
 * handler changes a record from a JSON object. The upload handler stages the multipart file in a
 * temp file and passes it to ExcelIOUtil.importFile with the directory configured under
 * CACertificate. It keeps the stored file only when the extension is pfx and the name before the
 * first dot matches an institution's taxpayer identification id; it then inserts a one-year
 * certificate record and otherwise deletes the stored copy.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.config.dao.VMSInstMapper;
import com.peltalia.util.VMSFileTypeUtil;
import com.peltalia.vmsParamManage.service.VMSCACertificateMaintainService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jes.ioc.dao.sys.VMSPropertiesInfoMapper;
import jes.pub.entity.Inst;
import jes.pub.model.EasyResult4FormSubmit;
import jes.util.ExcelIOUtil;
import jes.utils.TextTemplateUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class VMSCACertificateMaintainController {
	private static final Logger log = Logger.getLogger(VMSCACertificateMaintainController.class);
	@Autowired
	private VMSCACertificateMaintainService vmsCACertificateMaintainService;

	@Autowired
	private VMSPropertiesInfoMapper vmsPropertiesInfoMapper;


	@Autowired
	VMSInstMapper vmsInstMapper;
	
	/**
	 * 
	 * @param model
	 * @param ssId
	 * @return jsp
	 */
	@RequestMapping(value="vmsCACertificateMaintain.do",params="ssId=VMS")
	public String vmsCACertificateMaintain(ModelMap model,
			@RequestParam("ssId") String ssId) {

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		// The page body is the template text merged with ssId, stored under the content key for
		// the nojsp view.
		model.put("content", TextTemplateUtil.mergingByClassPath(
				"/vm/vms/vmsParamManage/vmsCACertificateMaintain.js",map));
		return "nojsp";
	}
	
	/**
	 * CA证书列表查询
	 * @param condition 查询条件
	 * @param start
	 * @param limit
	 * @return
	 */

	@ResponseBody
	@RequestMapping("vmsCACertificateList.ajax")
	public Map<String, Object> vmsCACertificateList(@RequestParam(required = false) Map<String,Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The whole condition map is passed to the service, including start and limit, because a
		// Map-typed request parameter collects every request parameter; the rows come back under
		// dataList.
		List<Map<String,Object>> selectByObject = vmsCACertificateMaintainService.selectByObject(condition);
		map.put("dataList", selectByObject);
		return map;
	}
	
	/** 
	* @Description: CA证书导入
	* @param request
	* @param response
	* @param mFile
	* @return String
	*/
	@RequestMapping(value="importCACertificate.do",params="ssId=VMS")
	@ResponseBody
	public String importCACertificate(HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("filePath") MultipartFile mFile) throws IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		// 文件名称（去掉客户端路径部分）
		String fileName = FilenameUtils.getName(mFile.getOriginalFilename());
		log.info("CA证书上传文件名称----->"+fileName);
		// The configured directory is later joined to the file name by plain concatenation, so it
		// must end with a path separator for fullFilePath to point at the stored file.
		String filePath= vmsPropertiesInfoMapper.selectByObject("CACertificate");
		// The finally block deletes this temp file on every path, including the early returns.
		File file = File.createTempFile("CACertificate", null);
		try {
			FileUtils.copyInputStreamToFile(mFile.getInputStream(), file);
			map = ExcelIOUtil.importFile(file, fileName,filePath);
			log.info("CA证书上传文件保存路径----->"+filePath);
			String fullFilePath = filePath+fileName;
			//判断证书文件是否是.pfx格式的.
			String fileType = VMSFileTypeUtil.checkFileExtension(fullFilePath);
			if ("pfx".equals(fileType)) {
			//获取证书名称.pfx文件的名称即为该开票机构的税号
			Inst inst = new Inst();
			// The tax number is the name up to the first dot, e.g. 123456.pfx gives 123456 and
			// a.b.pfx gives just a; a name with no dot makes indexOf return -1 and substring
			// throw.
			String taxNo = fileName.substring(0, fileName.indexOf("."));
			log.info("CA证书上传对应的税号---->"+taxNo);
			inst.setTaxpayerIdentificationId(taxNo);
			List<Inst> instList=vmsInstMapper.selectByObject(inst);
			// When several institutions share the tax number, only the first returned row supplies
			// INST_ID and INST_NAME.
			if(instList.size() > 0){
				//获取开票机构过期日期
				Map<String, Object> CAmap = new HashMap<String, Object>();
				// START_DATE and CREATE_TIME are the current moment, and END_DATE is that same
				// clock time one calendar year later.
				Date date=new Date();
			    Calendar calendar=new GregorianCalendar(); 
			    calendar.setTime(date); 
			    calendar.add(Calendar.YEAR,1);//把日期往后增加一年.整数往后推,负数往前移动 
			    Date endDate=calendar.getTime();
				String instId = instList.get(0).getInstId();
				String instName = instList.get(0).getInstName();
				Date createTime = new Date();
				CAmap.put("INST_ID", instId);
				CAmap.put("INST_NAME", instName);
				CAmap.put("TAXNO", taxNo);
				CAmap.put("START_DATE", createTime);
				CAmap.put("END_DATE", endDate);
				CAmap.put("CREATE_TIME", createTime);
				CAmap.put("UPDATE_ACCOUNT",TaxLoginManager.getUserId());
				vmsCACertificateMaintainService.insertByObject(CAmap);
				return new EasyResult4FormSubmit(true, "CA证书上传成功").toJson();
			}else{
				//删除.pfx格式的CA证书
				File CAfile = new File(fullFilePath);
				if (CAfile.exists()) {// 如果文件存在,则删除
					CAfile.delete();// 删除
				}
				return new EasyResult4FormSubmit(false, "税号为："+taxNo + " 没有对应的机构信息").toJson();
			}
			}else{
				//删除非.pfx格式的文件；
				File CAfile = new File(fullFilePath);
				if (CAfile.exists()) {// 如果文件存在,则删除
					CAfile.delete();// 删除
				}
				return new EasyResult4FormSubmit(false, "请上传.pfx格式的CA证书!").toJson();
				}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(file.exists()){
				file.delete();
			}
		}
		return new EasyResult4FormSubmit(false,"系统异常").toJson();
	}

	
	/** 
	* @Description:修改CA证书信息(启动停用)
	* @param params
	* @return String
	*/
	@ResponseBody
	@RequestMapping("updatevmsCACertificate.ajax")
	public String updatevmsCACertificate(@RequestParam(required = false) String params) {
		Gson gson = new Gson();
		// The params value must be a JSON object string; its keys go to the service unchanged,
		// except that UPDATE_ACCOUNT is set to the logged-in user.
		Map<String, Object> map = gson.fromJson(params,new TypeToken<Map<String, Object>>() {}.getType());
		map.put("UPDATE_ACCOUNT",TaxLoginManager.getUserId());
		return vmsCACertificateMaintainService.updateByObject(map);
	}

	
}
