/*
 * Callbacks for a dialog's cancel and confirm actions; confirm hands over the chosen XueTang list.
 */
package com.selbetor.jl.jlyf.listener;

import com.selbetor.jl.jlyf.model.XueTang;

import java.util.List;

public interface SugarControlPlanDialogClickListener {
    void onCancel();

    void onConfirm(List<XueTang> sugarControlPlanInfoList);
}
