/*
 * Orders UserM2 values by role string, largest first; a null role on either side throws.
 */
package com.renledex.bean;

import java.util.Comparator;

/**
 * 角色纬度
 *
 */
class RoleComparator implements Comparator<UserM2> {

    @Override
    public int compare(UserM2 lhs, UserM2 rhs) {
        /**
         * 角色由大到小
         */
        return rhs.getRole().compareTo(lhs.getRole());
    }

}
