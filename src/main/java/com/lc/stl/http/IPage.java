/*
 * One page of a list plus whether more follow; the page size is 30 and the first next id is "-1".
 */
package com.lc.stl.http;

import java.util.List;

public interface IPage<T> {

    int PAGE_SIZE = 30;

    String FIRST_NEXT_ID = "-1";


    List<? extends T> getList();

    boolean hasNext();
}
