/*
 * Receives molfile header fields as strings, extra label and datum pairs, and per-atom coordinates
 * addressed by atom index.
 */
package net.sf.galrerex.mdl;

public interface MDLDataHandler {

    void setMoleculeName(String name);
    void setUserInitials(char programIdentifier, char userInitials);
    void setProgramName(String name);
    void setDate(String date);
    void setScalingFactors(String factors);
    void setEnergy(String energy);
    void setDimensionalCodes(String codes);
    void setRegistryNumber(String number);
    void setComment(String comment);
    void addData(String label, String datum);
    void move(int atomIndex, float x, float y, float z);

}
