/*
 * Supplies the rows of a ListView in which each row is a single button, for whichever of five
 * selection levels the constructor's tag names. The caller fills the matching list through its
 * setter, and getCount and getView read only that list while ignoring the rest. A button click is
 * forwarded with its row position to the area listener for tags 1 and 2, or to the car-type
 * listener for tags 3 to 5. The listener for the tag in use therefore has to be set before rows
 * can be tapped.
 */
package com.belvotra.dishtreasure.pages.main.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarBrandModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarCityModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarProvinceModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarSeriesModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_UsedCarTypeModel;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

import java.util.List;

public class UsedCarSelectListAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row is first inflated. It stays null with the
     * no-argument constructor.
     */
    private Context mContext;

    /** 区域标识（1：选择省份；2：选择城市；3：选择品牌；4：选择车系；5：选择车型）**/
    private int mAreaTag;

    /**
     * Only the list whose slot matches mAreaTag is ever read. The others may stay null, which
     * getCount treats as zero rows.
     */
    private List<CJ_UsedCarProvinceModel> provinceModels;
    private List<CJ_UsedCarCityModel> cityModels;
    private List<CJ_UsedCarBrandModel> brandModels;
    private List<CJ_UsedCarSeriesModel> seriesModels;
    private List<CJ_UsedCarTypeModel> carTypeModels;


    /**
     * Receives clicks for tags 1 and 2. The car-type listener below receives clicks for tags 3 to
     * 5.
     */
    private AreaOnItemClickListener areaOnItemClickListener;
    private UsedCarTypeOnItemClickListener usedCarTypeOnItemClickListener;

    /**
     * 选择区域的单击事件监听接口
     */
    public interface AreaOnItemClickListener {
        void provinceOnItemClick(int position);
        void cityOnItemClick(int position);
    }

    /**
     * 选择品牌、车系、车型的单击事件监听接口
     */
    public interface UsedCarTypeOnItemClickListener {
        void usedCarBrandOnItemClick(int position);
        void usedCarSeriesOnItemClick(int position);
        void usedCarTypeOnItemClick(int position);
    }

    /**
     * Leaves mAreaTag at 0 and mContext null, so getCount reports no rows.
     */
    public UsedCarSelectListAdapter(){}

    public UsedCarSelectListAdapter(Context context, int areaTag) {
        this.mContext = context;
        this.mAreaTag = areaTag;
    }

    public void setAreaOnItemClickListener(AreaOnItemClickListener listener) {
        this.areaOnItemClickListener = listener;
    }

    public void setUsedCarTypeOnItemClickListener(UsedCarTypeOnItemClickListener listener) {
        this.usedCarTypeOnItemClickListener = listener;
    }

    public List<CJ_UsedCarProvinceModel> getProvinceModels() {
        return provinceModels;
    }

    /**
     * Swaps the reference only and does not notify observers, so a ListView shows the new rows
     * only after notifyDataSetChanged.
     */
    public void setProvinceModels(List<CJ_UsedCarProvinceModel> provinceModels) {
        this.provinceModels = provinceModels;
    }

    public List<CJ_UsedCarCityModel> getCityModels() {
        return cityModels;
    }

    public void setCityModels(List<CJ_UsedCarCityModel> cityModels) {
        this.cityModels = cityModels;
    }

    public List<CJ_UsedCarBrandModel> getBrandModels() {
        return brandModels;
    }

    public void setBrandModels(List<CJ_UsedCarBrandModel> brandModels) {
        this.brandModels = brandModels;
    }

    public List<CJ_UsedCarSeriesModel> getSeriesModels() {
        return seriesModels;
    }

    public void setSeriesModels(List<CJ_UsedCarSeriesModel> seriesModels) {
        this.seriesModels = seriesModels;
    }

    public List<CJ_UsedCarTypeModel> getCarTypeModels() {
        return carTypeModels;
    }

    public void setCarTypeModels(List<CJ_UsedCarTypeModel> carTypeModels) {
        this.carTypeModels = carTypeModels;
    }

    /**
     * Counts only the list picked by the tag. With mAreaTag 4 and a seriesModels list of 7 entries
     * it returns 7, and with seriesModels null it returns 0. Any tag outside 1 to 5 also gives 0.
     */
    @Override
    public int getCount() {
        if (mAreaTag == 1) {
            return provinceModels != null ? provinceModels.size() : 0;
        } else if (mAreaTag == 2) {
            return cityModels != null ? cityModels.size() : 0;
        } else if (mAreaTag == 3) {
            return brandModels != null ? brandModels.size() : 0;
        } else if (mAreaTag == 4) {
            return seriesModels != null ? seriesModels.size() : 0;
        } else if (mAreaTag == 5) {
            return carTypeModels != null ? carTypeModels.size() : 0;
        } else {
            return 0;
        }
    }

    /**
     * Rows are not exposed as items. getView reads the model lists directly, so a clicked position
     * has to be mapped back to the list by the listener.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The id is the position itself, so ids shift whenever the list contents change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached on each inflated row through its tag, so findViewById runs once per row view rather
     * than on every bind.
     */
    private class UsedCarSelectListViewHolder {
        Button areaNameButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsedCarSelectListViewHolder holder;
        // A null convertView means no recycled row is available. A new row is then inflated
        // against parent for its layout params but not attached, since ListView attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_usedcartypeoraddr, parent, false);
            holder = new UsedCarSelectListViewHolder();
            holder.areaNameButton = convertView.findViewById(R.id.button_areaName);
            convertView.setTag(holder);
        } else {
            holder = (UsedCarSelectListViewHolder) convertView.getTag();
        }

        // The tag picks both the list and the text getter: getName for provinces and cities, and
        // getBrandName, getSeries and getModel for the three car levels.
        if (mAreaTag == 1) {
            CJ_UsedCarProvinceModel provinceModel = provinceModels.get(position);
            holder.areaNameButton.setText(provinceModel.getName());
            // A fresh listener is set on every bind, so a recycled button reports the position it
            // now shows instead of the one it was first built for.
            holder.areaNameButton.setOnClickListener(new ButtonOnMultiClick() {
                @Override
                public void onMultiClick(View v) {
                    areaOnItemClickListener.provinceOnItemClick(position);
                }
            });
        } else if (mAreaTag == 2) {
            CJ_UsedCarCityModel cityModel = cityModels.get(position);
            holder.areaNameButton.setText(cityModel.getName());
            holder.areaNameButton.setOnClickListener(new ButtonOnMultiClick() {
                @Override
                public void onMultiClick(View v) {
                    areaOnItemClickListener.cityOnItemClick(position);
                }
            });
        } else if (mAreaTag == 3) {
            CJ_UsedCarBrandModel brandModel = brandModels.get(position);
            holder.areaNameButton.setText(brandModel.getBrandName());
            holder.areaNameButton.setOnClickListener(new ButtonOnMultiClick() {
                @Override
                public void onMultiClick(View v) {
                    // Tags 3 to 5 go to the car-type listener rather than the area listener, so a
                    // screen using these tags must have called setUsedCarTypeOnItemClickListener.
                    usedCarTypeOnItemClickListener.usedCarBrandOnItemClick(position);
                }
            });
        } else if (mAreaTag == 4) {
            CJ_UsedCarSeriesModel seriesModel = seriesModels.get(position);
            holder.areaNameButton.setText(seriesModel.getSeries());
            holder.areaNameButton.setOnClickListener(new ButtonOnMultiClick() {
                @Override
                public void onMultiClick(View v) {
                    usedCarTypeOnItemClickListener.usedCarSeriesOnItemClick(position);
                }
            });
        } else if (mAreaTag == 5) {
            CJ_UsedCarTypeModel carTypeModel = carTypeModels.get(position);
            holder.areaNameButton.setText(carTypeModel.getModel());
            holder.areaNameButton.setOnClickListener(new ButtonOnMultiClick() {
                @Override
                public void onMultiClick(View v) {
                    usedCarTypeOnItemClickListener.usedCarTypeOnItemClick(position);
                }
            });
        }
        return convertView;
    }
}
