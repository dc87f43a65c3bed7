/*
 * Holds the scadaId, mapping sorter id, mapping sorter type and remark inherited from the mapping
 * entity, and is used as the value type in ScadaMessageManager's mapping map. Its equals treats
 * any two instances as equal, hashCode always returns 1, and toString shows no field values.
 */
package com.brameto.services.module.scada.bean;

import com.brameto.services.module.business.database.master.ConfigMappingScada.entity.ConfigMappingScadaEntity;

public class ScadaMappingInfo extends ConfigMappingScadaEntity {

    public ScadaMappingInfo() {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScadaMappingInfo)) {
            return false;
        }
        final ScadaMappingInfo other = (ScadaMappingInfo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ScadaMappingInfo;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "ScadaMappingInfo()";
    }
}
