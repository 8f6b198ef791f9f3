/* Stand-in for the host measurement platform's API: not the real host, just enough for the screening view to run. */
package de.telranix.pasw.value.impl.legacy;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridgespi.IGlobalValueTypeToValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValueTypeToIValue;

import java.util.Optional;

import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

/** Value definitions for the legacy value types; a harmonic answers IIndex with its position. */
@ServiceProviders({
    @ServiceProvider(service = IImportValueTypeToIValue.class),
    @ServiceProvider(service = IGlobalValueTypeToValue.class)
})
public class LegacyImport implements IImportValueTypeToIValue, IGlobalValueTypeToValue {

    @Override
    public IValue importByRegNr(int regNr) {
        return toValue(Values.values()[regNr / Types.values().length]);
    }

    @Override
    public IValue create(ValueType valueType) {
        return toValue(valueType.getValue());
    }

    private static IValue toValue(Values value) {
        int index = Math.max(Values.getCurrentHarmonics().indexOf(value), Values.getVoltageHarmonics().indexOf(value));
        return new IValue() {
            @Override
            public <T> Optional<T> lookup(Class<T> clazz) {
                IIndex tag = () -> index;
                return index >= 0 && clazz.isInstance(tag) ? Optional.of(clazz.cast(tag)) : Optional.empty();
            }
        };
    }
}
