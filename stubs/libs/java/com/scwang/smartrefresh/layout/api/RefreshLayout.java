/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (served only by JitPack).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishLoadMore();
}
