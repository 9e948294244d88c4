/*
 * Builds user-behavior records and hands them to a logging sink through a lazily created
 * singleton. reportUserBehavior stamps the current time and maps positional string arguments onto
 * record fields before passing the record to LogReportUtil. sendUserBehavior instead forwards a
 * ready-made record to Logger unchanged.
 */
package com.calmelia.tv.logger.util.logsystem;

import com.sohu.tvcontroller.util.LogReportUtil;
import com.calmelia.tv.logger.util.logsystem.bean.UserBehaviorStatisticsItemTVController;

public class UserBehaviorReport {
    
    private static UserBehaviorReport _instance = null;

    private UserBehaviorReport() {
    }

    public static UserBehaviorReport getInstance() {
        // Double-checked creation: only the first caller that still finds the instance null while
        // holding the lock constructs it.
        if (_instance == null) {
            synchronized (UserBehaviorStatistics.class) {
                if (_instance == null) {
                    _instance = new UserBehaviorReport();
                }
            }
        }
        return _instance;
    }
    
    public void sendUserBehavior(UserBehaviorStatisticsItemTVController userBehaviorItem){
        Logger.log(userBehaviorItem);
    }
    
    /**
     * Positions 0 to 6 fill type, subtype, three expand fields and two reserve fields in that
     * order. Extra arguments are ignored, and missing ones leave their fields unset; for example
     * ("click", "menu") sets only type and subtype besides the timestamp. A null array sends
     * nothing. A call with no arguments still logs a record that carries only the timestamp.
     */
    public void reportUserBehavior(String... args){
        if(args!=null){
            UserBehaviorStatisticsItemTVController item = new UserBehaviorStatisticsItemTVController();
            item.setmTs(String.valueOf(System.currentTimeMillis()));
            for (int idx=0;idx<args.length;idx++) {
                switch (idx) {
                case 0:
                    item.setmType(args[0]);
                    break;
                case 1:
                    item.setmStype(args[1]);
                    break;
                case 2:
                    item.setmExpand1(args[2]);
                    break;
                case 3:
                    item.setmExpand2(args[3]);
                    break;
                case 4:
                    item.setmExpand3(args[4]);
                    break;
                case 5:
                    item.setmReserve1(args[5]);
                    break;
                case 6:
                    item.setmReserve2(args[6]);
                    break;
                default:
                    break;
                }
            }
            LogReportUtil.log(item);
        }
    }
}
