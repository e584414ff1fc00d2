package com.belvotra.dishtreasure.utility.utils;

/**
 * 仓库列表（RecyclerView）的点击回调，position为列表中的位置
 */
public interface RecyclerOnItemClickListener {
    //点击分组头的箭头：展开/收起
    void onRecyclerItemClick(int position);

    //点击分组头的盘库按钮
    void warehouseStartCheckLibDataClick(int position);

    //点击行的盘库按钮
    void agreeStoreStartCheckLibDataClick(int position);
}
