package net.sf.galrerex.mdl;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.sf.galrerex.model.Bond;

/**
 * Keeps atoms, bonds, coordinates, header fields and data items until write, which writes them as
 * one V2000 record ending in "$$$$" with no line break after it, then starts afresh.
 */
public class BasicMDLWriter extends AbstractMDLBuilder implements MDLWriter {

    /**
     * dataLabels and dataValues run in parallel: a label and its value share an index.
     */
    private List dataLabels;
    private List dataValues;
    private String moleculeName;
    private String userInitials;
    private String programName;
    private String date;
    private String dimensionalCodes;
    private String scalingFactors;
    private String energy;
    private String registryNumber;
    private String comment;

    /**
     * flush sets every header field to "", so a field never set is written as blanks rather than
     * "null".
     */
    public BasicMDLWriter() {
        flush();
    }

    /**
     * Line 2 holds user initials (2 columns), program name (8), date (10), dimensional codes (2),
     * scaling factors (12), energy (12) and registry number (6). Charges and radical types go in
     * "M  CHG" and "M  RAD" lines, not in the atom block.
     */
    public void write(Writer writer) throws IOException {
        StringBuffer buffer = new StringBuffer();
        MDLAtom atom;
        Bond bond;

        // A null name set through setMoleculeName is written as the text "null".
        buffer.append(moleculeName).append("\n");
        // Each field is padded or cut to its width so the columns stay aligned. For example, a
        // ten-letter program name keeps only its first 8 letters.
        buffer.append(pad(userInitials, 2)).append(pad(programName, 8)).append(pad(date, 10)).
                append(pad(dimensionalCodes, 2)).append(pad(scalingFactors, 12)).
                append(pad(energy, 12)).append(pad(registryNumber, 6)).append("\n");
        buffer.append(comment).append("\n");
        buffer.append(String.format("%3d%3d  0  0  0  0  0  0  0  0999 V2000\n",
                                    atoms.size(), bonds.size()));

        for(int i = 0; i < atoms.size(); i++) {
            atom = (MDLAtom)atoms.get(i);
            // A natural abundance atom writes a mass difference of 0, not the NATURAL_ABUNDANCE
            // marker value.
            buffer.append(String.format("%10.4f%10.4f%10.4f %-3s%2d  0  0  0  0  0  0  0  0  0  0  0\n",
                    atom.getX(), atom.getY(), atom.getZ(), atom.getAtomicSymbol(),
                    atom.getMassDifference() == MDLAtom.NATURAL_ABUNDANCE ? 0 : atom.getMassDifference()));
        }

        for(int i = 0; i < bonds.size(); i++) {
            bond = (Bond)bonds.get(i);
            // Bond lines number atoms from 1 in the order they were added, so the first atom is 1.
            buffer.append(String.format("%3d%3d%3d  0\n", atoms.indexOf(bond.getSource()) + 1,
                                        atoms.indexOf(bond.getTarget()) + 1, bond.getOrder()));
        }

        // Both property blocks must come before "M  END", and an atom with no charge or radical
        // adds no entry.
        writeProperty(buffer, "CHG", false);
        writeProperty(buffer, "RAD", true);
        buffer.append("M  END\n");

        // Each data item is a "> <label>" line, then its value, then a blank line.
        for(int i = 0; i < dataLabels.size(); i++) {
            buffer.append("> <").append(dataLabels.get(i)).append(">\n");
            buffer.append(dataValues.get(i)).append("\n\n");
        }

        buffer.append("$$$$");
        writer.write(buffer.toString());
        // Only a write that succeeds starts afresh; if writer.write throws, flush is not reached
        // and everything kept stays for another try.
        flush();
    }

    public void flush() {
        super.flush();
        dataLabels = new ArrayList();
        dataValues = new ArrayList();
        moleculeName = "";
        userInitials = "";
        programName = "";
        date = "";
        dimensionalCodes = "";
        scalingFactors = "";
        energy = "";
        registryNumber = "";
        comment = "";
    }

    public void setMoleculeName(String name) {
        moleculeName = name;
    }

    public void setUserInitials(char programIdentifier, char userInitials) {
        this.userInitials = "" + programIdentifier + userInitials;
    }

    public void setProgramName(String name) {
        programName = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setScalingFactors(String factors) {
        scalingFactors = factors;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setDimensionalCodes(String codes) {
        dimensionalCodes = codes;
    }

    public void setRegistryNumber(String number) {
        registryNumber = number;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void addData(String label, String datum) {
        dataLabels.add(label);
        dataValues.add(datum);
    }

    /**
     * The index counts atoms from 0 in the order they were added.
     */
    public void move(int atomIndex, float x, float y, float z) {
        ((MDLAtom)atoms.get(atomIndex)).move(x, y, z);
    }

    /**
     * Writes the atoms' nonzero charges, or radical types, eight to a line.
     */
    private void writeProperty(StringBuffer buffer, String name, boolean isRadical) {
        List entries = new ArrayList();
        MDLAtom atom;
        int value;

        for(int i = 0; i < atoms.size(); i++) {
            atom = (MDLAtom)atoms.get(i);
            value = isRadical ? atom.getRadicalType() : atom.getCharge();
            if(value != 0) {
                // Each entry takes 8 columns; for example, atom 3 with charge -1 gives "   3  -1".
                entries.add(String.format(" %3d %3d", i + 1, value));
            }
        }

        // For example, 10 entries give a line counting 8, then a line counting 2. No entries give
        // no line at all.
        for(int i = 0; i < entries.size(); i += 8) {
            buffer.append("M  ").append(name).append(String.format("%3d", Math.min(8, entries.size() - i)));
            for(int j = i; j < entries.size() && j < i + 8; j++) {
                buffer.append(entries.get(j));
            }
            buffer.append("\n");
        }
    }

    /**
     * Pads a header field with spaces to its width, or cuts it to that width.
     */
    private String pad(String field, int width) {
        // For example, width 2 gives the format "%-2.2s". A null field is formatted as "null" and
        // cut like any other text.
        return String.format("%-" + width + "." + width + "s", field);
    }

}
