/*
 * Serves the signature maintenance screen: the page script, record listing, PNG upload, record
 * edits and a check for a stored image. Uploads and previews share one directory, read from the
 * properties mapper under the key signature. The upload checks directory plus original name, and
 * takes the part of that name before the first dot as the tax number; preview looks for directory
 * plus TAXNO plus .png. Records go through VMSSignatureMaintainService, and institutions are found
 * by tax number through VMSInstMapper.
 */
package com.peltalia.vmsParamManage.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taxExt.util.TaxLoginManager;
import com.peltalia.config.dao.VMSInstMapper;
import com.peltalia.util.VMSFileTypeUtil;
import com.peltalia.vmsParamManage.service.VMSSignatureMaintainService;

import java.io.File;
import java.io.IOException;
import java.util.Date;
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

@SuppressWarnings("all")
@Controller
public class VMSSignatureMaintainController {

	private static final Logger log = Logger.getLogger(VMSSignatureMaintainController.class);
	@Autowired
	private VMSSignatureMaintainService vmsSignatureMaintainService;
	@Autowired
	private VMSPropertiesInfoMapper vmsPropertiesInfoMapper;
	@Autowired
	VMSInstMapper vmsInstMapper;
 
    /**
     * Matches only requests carrying ssId=VMS; the page script template is merged with that ssId
     * and returned as model content under the generic nojsp view.
     */
    @RequestMapping(value = "vmsSignatureMaintain.do", params = "ssId=VMS")
    public String vmsSignatureMaintain(ModelMap model,@RequestParam("ssId") String ssId){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("ssId", ssId);
    	model.put("content", TextTemplateUtil.mergingByClassPath("/vm/vms/vmsParamManage/vmsSignatureMaintain.js", map));
    	return "nojsp";
    }
    
    @ResponseBody
    @RequestMapping("vmsSignatureList.ajax")
    public Map<String, Object> vmsSignatureList(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
    	HashMap<String, Object> map = new HashMap<String,Object>();
		List<Map<String, Object>> selectByObject = vmsSignatureMaintainService.selectByObject(condition);
		map.put("dataList",selectByObject);
		return map;
	}
    
    /**
	 *@MethodName importSignature
	 *@Description 导入签章文件
	 *@return JSON格式字符串
	 */
    @RequestMapping(value = "importSignature.do", params = "ssId=VMS")
    @ResponseBody
	public String importSignature(HttpServletRequest request,
			HttpServletResponse response, @RequestParam("filePath") MultipartFile mFile) throws IOException {
    	
		Map<String, Object> map = new HashMap<String, Object>();
		String fileName = FilenameUtils.getName(mFile.getOriginalFilename());
		log.info("签章上传文件名称----->" + fileName);
		// getName has already dropped any directory part, so an empty, . or .. name gets the same
		// reply as a non-PNG upload.
		if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
			return new EasyResult4FormSubmit(true, "请上传png格式的签章!").toJson();
		}
		String filePath = vmsPropertiesInfoMapper.selectByObject("signature");
		// The upload is first copied to a temporary file, which the finally block deletes on every
		// exit path, including returns and exceptions.
		File file = File.createTempFile("signature", null);
		
		try {		
			FileUtils.copyInputStreamToFile(mFile.getInputStream(), file);			
			map = ExcelIOUtil.importFile(file, fileName, filePath);
			
			log.info("签章上传文件保存路径----->" + filePath);
			
			// Plain concatenation, so the configured directory must end with a separator; the
			// rejection branches below delete the copy at this path.
			String fullFilePath = filePath+fileName;
			String fileType = VMSFileTypeUtil.checkFileExtension(fullFilePath);
			if("png".equals(fileType)){
				Inst inst = new Inst();
				// The tax number is the name up to the first dot, e.g. ABC123.png gives ABC123,
				// the same name preview rebuilds from TAXNO.
				String taxNo = fileName.substring(0, fileName.indexOf("."));
				log.info("签章上传对应的税号---->" + taxNo);
				inst.setTaxpayerIdentificationId(taxNo);
				List<Inst> instList = vmsInstMapper.selectByObject(inst);
				// When several institutions share the tax number, the first one returned supplies
				// INST_ID and INST_NAME.
				if(instList.size()>0){
					Map<String, Object> signatureMap = new HashMap<String, Object>();
					String instId = instList.get(0).getInstId();
					String instName = instList.get(0).getInstName();
					Date createTime = new Date ();
					signatureMap.put("INST_ID", instId);
					signatureMap.put("INST_NAME", instName);
					signatureMap.put("TAXNO", taxNo);
					signatureMap.put("CREATE_TIME", createTime);
					signatureMap.put("UPDATE_ACCOUNT", TaxLoginManager.getUserId());	
					vmsSignatureMaintainService.insertByObject(signatureMap);
					return new EasyResult4FormSubmit(true, "签章上传成功").toJson();
				}else{
					// No institution owns this tax number, so the stored image is removed and no
					// record is inserted.
					File sfile = new File(fullFilePath);
					if(sfile.exists()){
						sfile.delete();
					}
					return new EasyResult4FormSubmit(true, "税号为："+taxNo+" 没有对应的机构信息").toJson();
				}
			}else{
				File sfile = new File(fullFilePath);
				if(sfile.exists()){
					sfile.delete();
				}
				return new EasyResult4FormSubmit(true, "请上传png格式的签章!").toJson();
			}
		} catch (IOException e) {
			// Only IOException becomes the system-error reply; other exceptions propagate after
			// the finally block runs.
			e.printStackTrace();
			return new EasyResult4FormSubmit(false, "系统异常").toJson();
		} finally{
			//删除临时文件
			if(file.exists()){
				file.delete();
			}
		}
	}
    
    @ResponseBody
    @RequestMapping("updateVmsSignature.ajax")
    public String updateVmsSignature(@RequestParam(required = false) String params) {
    	// params holds a JSON object keyed by the record's columns; with a default Gson, JSON
    	// numbers arrive as Double.
    	Map<String, Object> map = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {}.getType());
    	map.put("UPDATE_ACCOUNT",TaxLoginManager.getUserId());
    	return vmsSignatureMaintainService.updateByObject(map);
    }
    
    @ResponseBody
    @RequestMapping("previewSignature.ajax")
    public String previewSignature(@RequestParam(required = false) String params) {
    	Map<String, Object> map = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {}.getType());
    	String taxNo = (String)map.get("TAXNO");
    	String filePath = vmsPropertiesInfoMapper.selectByObject("signature");
    	// getName strips path parts from TAXNO, so the file is looked up directly in the signature
    	// directory; e.g. /data/sig/ and ABC123 give /data/sig/ABC123.png, returned as the message
    	// on success.
    	String fullPath = filePath+FilenameUtils.getName(taxNo)+".png";
    	File file = new File(fullPath);
    	if(file.exists()){
    		return new EasyResult4FormSubmit(true, fullPath).toJson();
    	}else{
    		return new EasyResult4FormSubmit(false, "税号为："+taxNo+" 没有对应的签章信息").toJson();
    	}
    }
}
