/*
 * Drives the review step for uploaded files: it renders the review list script, lists records
 * still in status 0, applies a reviewer's decision and streams a pending file back as CSV.
 * Approval (status 2) imports the pending file from the temp directory into the upload directory
 * through ExcelIOUtil and updates its status. It then writes a text list of every approved file
 * name, zips that list and the imported file, and removes the unzipped copies. Rejection (status
 * 1) updates the status and deletes the temp file. Both directories come from the properties
 * mapper, and isInBaseDir checks each name before use.
 */
package com.peltalia.vmsFileUpload.control;

import com.peltalia.util.FileToZipUtil;
import com.peltalia.util.TxtExportUtil;
import com.peltalia.vmsFileUpload.service.VMSFileUploadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jes.ioc.dao.sys.VMSPropertiesInfoMapper;
import jes.pub.model.EasyResult4FormSubmit;
import jes.util.ExcelIOUtil;
import jes.utils.TextTemplateUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VMSFileUploadReviewController {
	private static final Logger log = Logger
			.getLogger(VmsFileUploadController.class);
	@Autowired
	private VMSFileUploadService vmsFileUploadService;
	@Autowired
	private VMSPropertiesInfoMapper vmsPropertiesInfoMapper;
	
	/**
	 * The mapping matches only when ssId equals VMS, so the template always receives "VMS".
	 */
	@RequestMapping(value = "vmsFileUploadReview.do", params = { "ssId=VMS" })
	public String vmsFileUploadReview(ModelMap model,
			@RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ssId", ssId);
		// 取得审核列表js模板,并传入系统编码
		model.put("content", TextTemplateUtil.mergingByClassPath(
				"/vm/vms/vmsFileUpload/vmsFileUploadReviewList.js", map));
		return "nojsp";
	}
	
	@ResponseBody
    @RequestMapping("vmsFileUploadReviewList.ajax")
    public Map<String, Object> vmsFileUploadReviewList(@RequestParam(required = false) Map<String, Object> condition,@RequestParam("start") int start,
            @RequestParam("limit") int limit) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Any FILE_STATUS sent by the client is overwritten, so only records still awaiting review
        // are returned.
        condition.put("FILE_STATUS","0");
        List<Map<String,Object>> selectByObject = vmsFileUploadService.selectByObject(condition);
        map.put("dataList", selectByObject);
        return map;
    }
	
	/**
	 * @功能描述:更新状态&&上传数据库
	 * @param fileName
	 * @param fileStatus
	 */
	@RequestMapping("updateFileUploadInfoStatus.ajax")
	@ResponseBody
	public String updateFileUploadInfoStatus(@RequestParam("fileName") String fileName,@RequestParam("fileStatus") String fileStatus) {
		Map<String, Object> map = new HashMap<String, Object>();
		 // File names are appended to these paths by plain concatenation with no separator added,
		 // so the configured values must already end with one.
		 String filePathTempPath = vmsPropertiesInfoMapper.selectByObject("fileUploadTempPath");
		 String filePath = vmsPropertiesInfoMapper.selectByObject("fileUploadPath");
		 try {
			 log.info("----------------审核开始------------");
			 log.info("----------------审核状态------------>"+fileStatus);
			if("2".equals(fileStatus)){
				 log.info("----------------审核状态为2------------");
				 // Both directories are checked because the file is read from the temp path and
				 // its imported copy is later zipped and deleted under the upload path.
				 if (!isInBaseDir(filePathTempPath, fileName) || !isInBaseDir(filePath, fileName)) {
					 return new EasyResult4FormSubmit(false,  "系统异常,审核失败!").toJson();
				 }
				 File file = new File(filePathTempPath + fileName);
				 log.info("----------------审核状态为2---路径---------"+file.getPath());
				 if(file.exists()){
					 
					 // The import result map replaces the empty map; it carries "flag" and
					 // "resultMessages" and is reused below as the query for approved records.
					 map = ExcelIOUtil.importFile(file,fileName,filePath);
					 boolean flag = (boolean) map.get("flag"); 
                     String resultMessages = (String) map.get("resultMessages");
					 if (flag) {
						 // The status is updated before the query, so the file just approved is
						 // included in the list written below.
						 vmsFileUploadService.updateFileUploadInfoStatus(fileName, fileStatus);
						 map.put("FILE_STATUS", "2");
						 List<Map<String,Object>> selectByObject = vmsFileUploadService.selectByObject(map);
						 String txtStr = "VT@ATUPP";
                         TxtExportUtil  txtExportUtil = new TxtExportUtil();
                         // The list file starts with the header "file name", then one name per
                         // approved record with everything from the first dot removed;
                         // "batch01.csv" becomes "batch01". A name without a dot makes substring
                         // throw, which the outer catch turns into the generic error.
                         File txtFile = new File(filePath + txtStr+".txt");
                         txtExportUtil.creatTxtFile(filePath,txtStr);
                         txtExportUtil.writeTxtFile("file name");
                         for (int i = 0; i < selectByObject.size(); i++) {
                        	 String fileNameStr = selectByObject.get(i).get("FILE_NAME").toString();
                        	 fileNameStr = fileNameStr.substring(0, fileNameStr.indexOf("."));
                        	 txtExportUtil.writeTxtFile(fileNameStr);
						 }
                         File  zipTxtFile = new File(filePath+txtStr + ".zip");
                         //如果zip文件存在就删除
                         if(zipTxtFile.exists()){
                        	 zipTxtFile.delete();
                         }
                         FileToZipUtil.fileToZip(filePath+txtStr+".txt", filePath, txtStr);
                         // The imported file is zipped under its name before the first dot, so
                         // "batch01.csv" gives batch01.zip in the upload directory.
                         FileToZipUtil.fileToZip(filePath+fileName, filePath, fileName.substring(0, fileName.indexOf(".")));
                         //txt文件存在就删除
                         if(txtFile.exists()){
                        	 txtFile.delete();
                         }
                         File csvFile = new File(filePath + fileName);
                         //csv文件存在就删除
                         if(csvFile.exists()){
                        	 csvFile.delete();
                         }
						 return new EasyResult4FormSubmit(true, "审核成功!").toJson();
                     } else {
                    	 return new EasyResult4FormSubmit(false, "系统异常,审核失败:" + resultMessages).toJson();
                     }
				 }else{
					 return new EasyResult4FormSubmit(false,  "系统异常,审核失败!").toJson();
				 }
				
			}else if("1".equals(fileStatus)){
				 log.info("----------------审核状态为1------------");
				 // A rejection touches only the temp directory, so only that base is checked.
				 if (!isInBaseDir(filePathTempPath, fileName)) {
					 return new EasyResult4FormSubmit(false, "系统异常,审核失败!" ).toJson();
				 }
				 File file = new File(filePathTempPath + fileName);
				 log.info("----------------审核状态为1---路径---------"+file.getPath());
				 if(file.exists()){
					 log.info("----------------审核状态为1存在开始修改状态--------");
					 vmsFileUploadService.updateFileUploadInfoStatus(fileName, fileStatus);
					 log.info("----------------审核状态为1存在开始删除--------");
					 file.delete();
					 return new EasyResult4FormSubmit(true, "审核成功!").toJson();
				 }else{
					 return new EasyResult4FormSubmit(false, "审核失败:"+fileName+" 不存在!").toJson();
				 }
			}else{
				 return new EasyResult4FormSubmit(false, "系统异常,审核失败!" ).toJson();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new EasyResult4FormSubmit(false, "系统异常" ).toJson();
		}
	}

    /**
     * @功能描述:导出文件
     * @param response
     * @param request
     * @param fileName
     * @throws Exception
     */
	@RequestMapping("exportFileUpload.do")
    @ResponseBody
    public void exportFileUpload(HttpServletResponse response, HttpServletRequest request,
            @RequestParam("fileName") String fileName) throws Exception {
        
        //上传文件临时路径
        String filePathTempPath = vmsPropertiesInfoMapper.selectByObject("fileUploadTempPath");
        // Only files in the temp directory can be downloaded, which means files still awaiting
        // review.
        String filePath = filePathTempPath+fileName;
        File file = new File(filePath);
        response.setCharacterEncoding("UTF-8");
        // A name that escapes the temp directory and a missing file get the same plain text reply,
        // and no download headers are set.
        if (!isInBaseDir(filePathTempPath, fileName) || !file.exists()) {
            response.setHeader("Content-type", "text/html;charset=UTF-8");
            response.getWriter().write("文件不存在,请重新生成");
            return;
        }
        //文件名称设置utf-8
        fileName = URLEncoder.encode(fileName, "UTF-8");
        response.setContentType("text/csv"); //定义输出类型
        response.setHeader("Content-Disposition",   
                String.format("attachment; filename=\"%s\"", fileName));
        InputStream is = null;
        ServletOutputStream stream = null;
        try {
            is = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len;
            stream = response.getOutputStream();
            // The file is copied in 1 KB chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) > 0) {
            	stream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // The finally block still closes both streams after a failure here, then the wrapped
            // exception propagates.
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (stream != null) {
                	stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Returns true only when the canonical form of basePath+fileName lies strictly inside the
	 * canonical base. With base "/data/tmp/", "../etc/x" resolves to /data/etc/x and fails. With
	 * base "/data/tmp" and name "x", the target /data/tmpx also fails, since startsWith compares
	 * whole path elements. An empty name resolves to the base itself and fails; a null base is
	 * treated as the current directory.
	 */
	private static boolean isInBaseDir(String basePath, String fileName) throws IOException {
		String base = basePath == null ? "" : basePath;
		File baseDir = new File(base.isEmpty() ? "." : base).getCanonicalFile();
		File target = new File(base + fileName).getCanonicalFile();
		return target.toPath().startsWith(baseDir.toPath()) && !target.equals(baseDir);
	}
	

}
