/*
 * Declares Inst queries by example object: unpaged, PageModel-paged, and a paged fetch of top
 * matches.
 */
package com.peltalia.config.dao;

import com.taxExt.sys.model.PageModel;

import java.util.List;

import jes.pub.entity.Inst;

public interface VMSInstMapper {

	List<Inst> selectByObject(Inst inst);

	List<Inst> selectByObject(Inst inst, PageModel pageModel);

	List<Inst> fetchTopByObject(Inst inst, PageModel pageModel);

}
