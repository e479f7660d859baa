/*
 * Describes an organisation as a family id plus a group id, and derives its UUID string
 * "familyId:groupId" from them. Two factories build anonymous instances. Each instance computes
 * its UUID on demand through computeOrgUUID, so an empty family id or a null group id falls back
 * to the defaults at that point.
 */
package com.lc.device.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public interface IOrg extends Serializable {
    IOrg DEFAULT = of(defaultFamilyId(null), -1L);

    Long getGroupId();

    String getFamilyId();

    String getOrgUUID();

    static String defaultFamilyId(IOrg iOrg) {
        return "-1";
    }

    static IOrg of(@Nullable String familyId, Long groupId) {
        return new IOrg() {
            @Override
            public Long getGroupId() {
                return groupId;
            }

            @Override
            public String getFamilyId() {
                return familyId;
            }

            @Override
            public String getOrgUUID() {
                return IOrg.computeOrgUUID(this);
            }
        };
    }

    static IOrg ofGroup(Long groupId) {
        return new IOrg() {
            @Override
            public Long getGroupId() {
                // A null group id becomes -1 here, so ofGroup(null) yields the UUID "-1:-1".
                return groupId == null ? -1 : groupId;
            }

            @Override
            public String getFamilyId() {
                return defaultFamilyId(null);
            }

            @Override
            public String getOrgUUID() {
                return IOrg.computeOrgUUID(this);
            }
        };
    }

    static String computeOrgUUID(IOrg iOrg) {
        String familyId = iOrg.getFamilyId();
        familyId = TextUtils.isEmpty(familyId) ? defaultFamilyId(iOrg) : familyId;
        Long groupId = iOrg.getGroupId();
        // Example: of(null, 5L) gives "-1:5", while of("", null) gives "-1:-1" even though its
        // getGroupId returns null.
        return familyId + ":" + (groupId == null ? -1 : groupId);
    }
}
