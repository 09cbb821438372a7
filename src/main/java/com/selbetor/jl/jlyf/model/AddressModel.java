/*
 * Address entry for a picker view; getPickerViewText supplies baseName as the text each row shows.
 */
package com.selbetor.jl.jlyf.model;

import com.contrarywind.interfaces.IPickerViewData;

public class AddressModel implements IPickerViewData {

    /**
     * 地址名字
     */
    public String baseName;
    /**
     * 父id
     */
    public String parentNo;

    /**
     * 0 省市 1区县
     */
    public int baseType;

    public String baseNo;


    public int showIndex;


    /**
     * Sets only the name, so baseType starts at 0, the province/city level.
     */
    public AddressModel(String baseName) {
        this.baseName = baseName;
    }

    /**
     * 省市选择使用
     */
    @Override
    public String getPickerViewText() {
        return this.baseName;
    }


}
