/*
 * Lazily creates a single UserBehaviorStatistics and forwards prepared behavior items to Logger
 * unchanged. Callers get it through getInstance, whose double-checked creation locks on the same
 * class object that UserBehaviorReport uses.
 */
package com.calmelia.tv.logger.util.logsystem;

import com.calmelia.tv.logger.util.logsystem.bean.UserBehaviorStatisticsItem;

public class UserBehaviorStatistics {

    private static UserBehaviorStatistics _instance = null;

    private UserBehaviorStatistics() {
    }

    public static UserBehaviorStatistics getInstance() {
        if (_instance == null) {
            synchronized (UserBehaviorStatistics.class) {
                if (_instance == null) {
                    _instance = new UserBehaviorStatistics();
                }
            }
        }
        return _instance;
    }
    
    
    public void sendUserBehavior(UserBehaviorStatisticsItem userBehaviorItem){
        Logger.log(userBehaviorItem);
    }
}
