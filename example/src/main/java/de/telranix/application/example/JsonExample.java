package de.telranix.application.example;

import de.telranix.application.msconsim.external.MsconsValueInformation;
import de.telranix.application.msconsim.external.Value;

/**
 * Prints the JSON form of a value information (device name, OBIS, OBIS type, reason) and of one
 * reading with its start and end.
 */
public class JsonExample {

    /** Arguments: device name, OBIS, OBIS type, reason, reading, start, end. */
    public static void main(String[] args) {
        // Needs all seven arguments; fewer throw ArrayIndexOutOfBoundsException.
        MsconsValueInformation info = new MsconsValueInformation(args[0], args[1], args[2], args[3]);
        Value value = new Value();
        // The reading is parsed as double and start and end as long; malformed numbers throw
        // NumberFormatException.
        value.setMinMaxAvg(Double.parseDouble(args[4]));
        value.setStartDate(Long.parseLong(args[5]));
        value.setEndDate(Long.parseLong(args[6]));
        System.out.println(info.toJson().build());
        System.out.println(value.toJson().build());
    }
}
