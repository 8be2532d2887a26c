package com.hr.oa.im.service.entity;

import java.io.Serializable;

/**
 * 搜索高亮的位置 (start/end of the match in the shown text; -1 = no match).
 */
public class SearchElement implements Serializable {
    private static final long serialVersionUID = 1L;

    public int startIndex = -1;
    public int endIndex = -1;

    public SearchElement() {
    }
}
