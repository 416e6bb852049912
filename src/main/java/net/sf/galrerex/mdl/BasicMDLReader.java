package net.sf.galrerex.mdl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.StringTokenizer;

import net.sf.octet.builder.AtomProxy;

/**
 * Reads one V2000 record: header, counts line, atom and bond blocks, "M  CHG" and "M  RAD" lines,
 * and the data items up to the "$$$$" line or the end of the text.
 */
public class BasicMDLReader implements MDLReader {

    public void read(MDLBuilder builder, Reader reader) throws IOException {
        read(builder, null, reader);
    }

    /**
     * A BufferedReader is read from as it is, so that repeated reads on it walk an SD file record
     * by record; any other Reader is wrapped in one. The handler may be null.
     */
    public void read(MDLBuilder builder, MDLDataHandler handler, Reader reader) throws IOException {
        BufferedReader in;
        String name;
        String header;
        String comment;
        String counts;
        String line;
        AtomProxy[] proxies;
        StringTokenizer tokens;
        String label;
        StringBuffer datum;

        in = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader);
        name = in.readLine();
        // The two spaces keep charAt(0) and charAt(1) valid for a short second line.
        header = in.readLine() + "  ";
        comment = in.readLine();
        counts = in.readLine();
        // Columns 0-3 of the counts line hold the atom count, and 3-6 the bond count.
        proxies = new AtomProxy[number(counts, 0, 3)];

        if(handler != null) {
            handler.setMoleculeName(name.trim());
            handler.setUserInitials(header.charAt(0), header.charAt(1));
            handler.setProgramName(field(header, 2, 10));
            handler.setDate(field(header, 10, 20));
            handler.setDimensionalCodes(field(header, 20, 22));
            handler.setScalingFactors(field(header, 22, 34));
            handler.setEnergy(field(header, 34, 46));
            handler.setRegistryNumber(field(header, 46, 52));
            handler.setComment(comment);
        }

        for(int i = 0; i < proxies.length; i++) {
            line = in.readLine();
            // Symbol in columns 31-34 and mass difference in 34-36; a short line gives "" and 0.
            proxies[i] = builder.addAtom(field(line, 31, 34), number(line, 34, 36));
            // Charge codes 1 to 7 stand for +3 down to -3; 4 marks a doublet radical instead.
            if(number(line, 36, 39) > 0 && number(line, 36, 39) != 4) {
                // Code 3 gives 4 - 3 = +1, and code 5 gives -1.
                builder.setCharge(proxies[i], 4 - number(line, 36, 39));
            }
            if(handler != null) {
                handler.move(i, Float.parseFloat(field(line, 0, 10)),
                             Float.parseFloat(field(line, 10, 20)), Float.parseFloat(field(line, 20, 30)));
            }
        }

        for(int i = number(counts, 3, 6); i > 0; i--) {
            line = in.readLine();
            // Atom numbers are 1-based; the third field is passed on as the bond order.
            builder.connect(proxies[number(line, 0, 3) - 1], proxies[number(line, 3, 6) - 1],
                            number(line, 6, 9));
        }

        while((line = in.readLine()) != null && !line.startsWith("M  END")) {
            if(line.startsWith("M  CHG") || line.startsWith("M  RAD")) {
                tokens = new StringTokenizer(line.substring(6));
                // A count, then pairs of atom number and value. An "M  CHG" line overrides the
                // charge code from the atom block.
                for(int i = Integer.parseInt(tokens.nextToken()); i > 0; i--) {
                    AtomProxy atom = proxies[Integer.parseInt(tokens.nextToken()) - 1];
                    if(line.startsWith("M  CHG")) {
                        builder.setCharge(atom, Integer.parseInt(tokens.nextToken()));
                    }
                    else {
                        builder.setRadical(atom, Integer.parseInt(tokens.nextToken()));
                    }
                }
            }
        }

        // Each data item is a "> <label>" line, then its value, then a blank line.
        while(line != null && (line = in.readLine()) != null && !line.startsWith("$$$$")) {
            if(line.startsWith(">") && line.indexOf('<') >= 0) {
                // The label lies between the first '<' and the next '>'. Without a later '>' this
                // throws StringIndexOutOfBoundsException.
                label = line.substring(line.indexOf('<') + 1, line.indexOf('>', line.indexOf('<')));
                datum = new StringBuffer();
                while((line = in.readLine()) != null && line.length() > 0) {
                    // Lines of a value are joined with '\n'.
                    datum.append(datum.length() > 0 ? "\n" : "").append(line);
                }
                if(handler != null) {
                    handler.addData(label, datum.toString());
                }
            }
        }
    }

    /**
     * The trimmed text between two columns, or what there is of it.
     */
    private String field(String line, int start, int end) {
        // A field cut off by the end of the line gives what remains of it.
        return line.length() <= start ? "" : line.substring(start, Math.min(end, line.length())).trim();
    }

    /**
     * A number between two columns; an empty field is 0.
     */
    private int number(String line, int start, int end) {
        String field = field(line, start, end);
        // A field that is not an integer throws NumberFormatException.
        return field.length() == 0 ? 0 : Integer.parseInt(field);
    }

}
