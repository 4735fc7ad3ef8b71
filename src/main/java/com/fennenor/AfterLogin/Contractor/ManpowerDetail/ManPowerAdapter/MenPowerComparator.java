/*
 * Orders manpower models by name with String.compareTo, which is case-sensitive, so uppercase
 * initials sort before lowercase; neither name may be null.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter;

import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel.DialogManpowerModel;

import java.util.Comparator;

public class MenPowerComparator implements Comparator<DialogManpowerModel> {
    @Override
    public int compare(final DialogManpowerModel object1, final DialogManpowerModel object2) {
        return object1.getName().compareTo(object2.getName());
    }
}
