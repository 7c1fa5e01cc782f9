package com.taxExt.sys.model;

/**
 * Stand-in for the tax extension's paging model; the project names it only in VMSInstMapper's signatures.
 */
public class PageModel {
}
