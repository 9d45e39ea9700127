/*
 * Groups single-method callback interfaces that hand picked values back to a caller. They carry a
 * year or type item, an absence reason, a code and type pair, a code string, a start and/or end
 * date with its time, a multi-selection, or lists of approved and not-approved team items. Each
 * interface declares exactly one method, so any of them can be implemented as a lambda.
 */
package fwg.mdc.btc.ezprompt.listener.ezleave;

import fwg.mdc.btc.ezprompt.data.SimpleListData;
import fwg.mdc.btc.ezprompt.data.appprovalModel.ListteamItemData;
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListtypeItemData;
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData;
import fwg.mdc.btc.ezprompt.model.requestabsence.ListabsencereasonItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleListListener {
    public interface OnSelectYearListListener {
        void onSelectYearListListener(ListyearItemData absencetypeYear);

    }
    public interface OnSelectListListener {
        void onSelectListListener(ListtypeItemData select);
    }

    public interface OnListViewabsencehistoryTypeListener{
        /**
         * Both values arrive as plain strings.
         */
        void onListViewabsencehistoryTypeListener(String code,String type);
    }

    public interface OnStartDateTimeSelectListener {
        void onStartDateTimeSelectListener(Date startDate, String startTime);

    }

    /**
     * Start and end each arrive as a Date with a separate time string, so the time is not read
     * from the Date.
     */
    public interface OnRangDateTimeSelectListener {
        void onRangDateTimeSelectListener(Date startDate, String startTime, Date endDate, String endTime);

    }

     public interface OnAbsenceSelectListener {
        void onAbsenceSelectListener(ListabsencereasonItem select);
    }

     public interface OnListLoadHistoryListener{
        void onListLoadHistoryListener(String coded);
    }

    public interface OnEndDateTimeSelectListener {
        void onEndDateTimeSelectListener(Date endDate, String endTime);

    }
    public interface OnMultiSelectListListener {
        /**
         * The whole current selection is passed in one call.
         */
        void onMultiSelectListListener(List<SimpleListData> selectList);
    }

    public interface OnListapprovalSelectListener {
        /**
         * The approved and not-approved lists come through two separate interfaces.
         */
        void onListapprovalSelectListener(ArrayList<ListteamItemData> approvalist);
    }
    public interface OnListNotapprovalSelectListener {
        void onListNotapprovalSelectListener(ArrayList<ListteamItemData> notapprovalist);
    }
}
