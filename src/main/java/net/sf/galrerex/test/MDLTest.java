package net.sf.galrerex.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import net.sf.octet.model.Molecule;
import net.sf.octet.util.MoleculeKit;
import net.sf.octet.util.RepresentationKit;
import net.sf.galrerex.mdl.BasicMDLReader;
import net.sf.galrerex.mdl.BasicMDLToOctetTranslator;
import net.sf.galrerex.mdl.BasicMDLWriter;
import net.sf.galrerex.mdl.BasicOctetToMDLTranslator;
import net.sf.galrerex.mdl.MDLDataHandler;
import net.sf.galrerex.mdl.MDLReader;
import net.sf.galrerex.mdl.MDLToOctetTranslator;
import net.sf.galrerex.mdl.MDLWriter;
import net.sf.galrerex.mdl.OctetToMDLTranslator;
import net.sf.galrerex.util.MDLKit;
import net.sf.galrerex.util.StringReader;

/**
 * Implements functional tests for the MDL molfile format.
 */
public
class MDLTest
extends RosettaTestCase
{
	/**
	 * Reader, writer and translators are shared by the steps inside one test. JUnit gives each
	 * test method new instances.
	 */
	MDLWriter mdlWriter = new BasicMDLWriter();
	MDLReader mdlReader = new BasicMDLReader();
	OctetToMDLTranslator toMDLTranslator =
		new BasicOctetToMDLTranslator();
	MDLToOctetTranslator toOctetTranslator =
		new BasicMDLToOctetTranslator();
	/**
	 * Collects the header and data fields the reader reports, so the tests can compare them with
	 * what was written.
	 */
	ExporterImpl exporter = new ExporterImpl();
	
	public
	void testBicyclooctane()
	{
		RepresentationKit.buildBicyclooctane(getMoleculeBuilder());
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testChargeSeparatedDMSO()
	{
		RepresentationKit.buildChargeSeparatedDimethylsulfoxide
			(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testDoubleBondDMSO()
	{
		RepresentationKit.buildDoubleBondedDimethylsulfoxide
			(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testCubane()
	{
		RepresentationKit.buildCubane(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testDeuterochloroform()
	{
		RepresentationKit.buildDeuterochloroform(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testTripletDichlorocarbene()
	{
		RepresentationKit.buildTripletDichlorocarbene(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testSingletDichlorocarbene()
	{
		RepresentationKit.buildSingletDichlorocarbene(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testSerotonin()
	{
		RepresentationKit.buildSerotonin(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testIsotopicTertButoxyRadical()
	{
		// Fully qualified because this RepresentationKit is the net.sf.galrerex.util one, not the
		// imported octet class of the same name.
		net.sf.galrerex.util.RepresentationKit.buildIsotopicTertButoxyRadical(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}
	
	public
	void testPotassiumTertbutoxide()
	{
		net.sf.galrerex.util.RepresentationKit.buildPotassiumTertButoxide(getMoleculeBuilder());
		
		Molecule mol = getMoleculeBuilder().releaseMolecule();
		assertTrue(MDLKit.compareRoundTrip(mol));
	}

	public
	void testWriteBenzeneWithData()
	throws IOException
	{
		// toMDLTranslator is used as the build target here, and its structure is passed to the
		// writer before the header fields are set.
		RepresentationKit.buildKekuleBenzene(toMDLTranslator);
		toMDLTranslator.translate(this.mdlWriter);
		this.mdlWriter.setComment ("This is a comment.");
		this.mdlWriter.setProgramName("Testing");
		this.mdlWriter.setMoleculeName("Benzene");
		this.mdlWriter.setDimensionalCodes("FF");
		// ExporterImpl ignores initials, so this value is written but never asserted.
		this.mdlWriter.setUserInitials('J', 'U');
		this.mdlWriter.setScalingFactors("1234");
		this.mdlWriter.setEnergy("E = -222");
		this.mdlWriter.setRegistryNumber("654321");
		this.mdlWriter.setDate("MMDDYYHHhh");
		this.mdlWriter.addData("Key1", "Value1");
		this.mdlWriter.addData("Key2", "Value2");
		
		StringWriter stringWriter = new StringWriter();
		this.mdlWriter.write(stringWriter);
		String molfile = stringWriter.getBuffer().toString();
		
		// Only the exporter fields are checked below. The translated structure is not compared.
		readMolfile(molfile);

		assertEquals("This is a comment.", this.exporter.comment);
		assertEquals("Testing", this.exporter.programName);
		assertEquals("MMDDYYHHhh", this.exporter.date);
		assertEquals("FF", this.exporter.dimensionalCodes);
		assertEquals("1234", this.exporter.scalingFactors);
		assertEquals("E = -222", this.exporter.energy);
		assertEquals("654321", this.exporter.registry);
		assertEquals("Value1", this.exporter.data.get("Key1"));
		assertEquals("Value2", this.exporter.data.get("Key2"));
		assertEquals("Benzene", this.exporter.moleculeName);
	}

	public
	void testMultiRecordSDFile()
	throws IOException
	{
		StringWriter stringWriter = new StringWriter();
		// One hundred records are appended to a single StringWriter, each followed by an extra
		// newline, to form one multi-record stream.
		for(int i = 0; i < 100; ++i)
		{
			RepresentationKit.buildKekuleBenzene(toMDLTranslator);
			toMDLTranslator.translate(this.mdlWriter);
			toMDLTranslator.translate(this.mdlWriter);
			this.mdlWriter.setComment ("Comment for molecule-" +
				String.valueOf(i) + ".");
			this.mdlWriter.setProgramName("Unit");
			this.mdlWriter.setMoleculeName("molecule-" +
				String.valueOf(i) + ".");
			this.mdlWriter.setDimensionalCodes("FF");
			this.mdlWriter.setUserInitials('J', 'U');
			this.mdlWriter.setScalingFactors("1234");
			this.mdlWriter.setEnergy("E = -222");
			this.mdlWriter.setRegistryNumber("654321");
			this.mdlWriter.setDate("MMDDYYHHhh");
			// Keys differ per record because the exporter's map is never cleared. Reused keys
			// would be overwritten by later records.
			this.mdlWriter.addData("Key1-" + String.valueOf(i),
				"Value1-" + String.valueOf(i));
			this.mdlWriter.addData("Key2-" + String.valueOf(i),
				"Value2-" + String.valueOf(i));
			this.mdlWriter.write(stringWriter);
			stringWriter.write("\n");
		}
		
		stringWriter.flush();
		String molfile = stringWriter.getBuffer().toString();
		
		// The imported net.sf.galrerex.util StringReader, wrapped so one reader is consumed across
		// successive read calls.
		BufferedReader reader = new BufferedReader
			(new net.sf.galrerex.util.StringReader(molfile));
		
		int i = 0;
		// Reads records until ready() reports false. Each read must stop at its own record's end
		// for the next one to line up.
		while(reader.ready())
		{
			this.mdlReader.read(this.toOctetTranslator,
				this.exporter, reader);
			this.toOctetTranslator.flush();

			assertEquals("Comment for molecule-" + 
				String.valueOf(i)+".", this.exporter.comment);
			assertEquals("Unit", this.exporter.programName);
			assertEquals("MMDDYYHHhh", this.exporter.date);
			assertEquals("FF", this.exporter.dimensionalCodes);
			assertEquals("1234", this.exporter.scalingFactors);
			assertEquals("E = -222", this.exporter.energy);
			assertEquals("654321", this.exporter.registry);
			assertEquals("Value1-"+String.valueOf(i),
				this.exporter.data.get("Key1-" + String.valueOf(i)));
			assertEquals("Value2-"+String.valueOf(i),
				this.exporter.data.get("Key2-" + String.valueOf(i)));
			// Records must come back in write order, since record i is checked against the values
			// written on pass i.
			++i;
		}
	}
	
	public
	void testReadAtomBlockCharges()
	throws IOException
	{
		// Charge codes 3 and 5 in the atom block stand for +1 and -1; there is no "M  CHG" line.
		String molfile = "DMSO\n\n\n" +
			"  4  3  0  0  0  0  0  0  0  0999 V2000\n" +
			"    0.0000    0.0000    0.0000 C   0  0\n" +
			"    0.0000    0.0000    0.0000 S   0  3\n" +
			"    0.0000    0.0000    0.0000 C   0  0\n" +
			"    0.0000    0.0000    0.0000 O   0  5\n" +
			"  1  2  1  0\n  2  3  1  0\n  2  4  1  0\nM  END\n";
		
		this.mdlReader.read(this.toOctetTranslator, new StringReader(molfile));
		this.toOctetTranslator.translate(getMoleculeBuilder());
		Molecule fromMolfile = getMoleculeBuilder().releaseMolecule();
		RepresentationKit.buildChargeSeparatedDimethylsulfoxide
			(getMoleculeBuilder());
		
		assertTrue(MoleculeKit.exactStructureMatch(fromMolfile,
			getMoleculeBuilder().releaseMolecule()));
	}
	
	private
	void readMolfile(String molfile)
	throws IOException
	{
		// net.sf.galrerex.util.StringReader, not java.io.StringReader.
		StringReader stringReader = new StringReader(molfile);
		this.mdlReader.read(this.toOctetTranslator,
			this.exporter, stringReader);
	}
	
	/**
	 * Stores each reported header field for assertions. Nothing is reset between reads, so a field
	 * missing from a record keeps the value from the previous record.
	 */
	private class ExporterImpl
	implements MDLDataHandler
	{
		/**
		 * Accumulates every key from every read on this instance.
		 */
		private Map data = new HashMap();
		
		private String comment = null;
		private String dimensionalCodes = null;
		private String date = null;
		private String programName = null;
		private String scalingFactors = null;
		private String energy = null;
		/**
		 * No initializer, but as a field it still starts null like the others.
		 */
		private String registry;
		private String moleculeName = null;
		
		/**
		 * Optional data block handler.  Stores the value under its key.
		 * @param key The data label.
		 * @param value The data value.
		 */    
		public void addData(String key, String value) 
		{
			this.data.put(key, value);
		}
		
		/**
		 * Optional transformation indicator handler.  Translations are
		 * ignored here.
		 * @param objectIdentity An internal atom identifier.
		 * @param x X-translation
		 * @param y Y-translation
		 * @param z Z-translation
		 */
		public
		void move(int objectIdentity, float x, float y, float z)
		{
		}
		
		/**
		 * Sets the comment in the MDLDataHandler.
		 * @param comment The human-editable comment.
		 */
		public
		void setComment(String comment)
		{
			this.comment = comment;
		}
		
		/**
		 * Optional date handler.
		 * @param date A human-readable date.
		 */    
		public void setDate(String date) 
		{
			this.date = date;
		}
		
		/**
		 * Optional dimensional code handler.  This string has no interpretation.
		 * @param codes A sequence of characters in a string.
		 */    
		public void setDimensionalCodes(String codes) 
		{
			this.dimensionalCodes = codes;
		}

		/**
		 * Optional energy handler.
		 * @param energy The total energy of the molecule.
		 */    
		public void setEnergy(String energy) 
		{
			this.energy = energy;
		}

		/**
		 * Sets the name of the molecule.  Overwrites previous calls.
		 * @param molecule The molecular name, as assigned by a user.
		 */
		public void setMoleculeName(String molecule) 
		{
			this.moleculeName = molecule;
		}

		/**
		 * Sets the name of the program in the MDLDataHandler.
		 * @param program The source program information.
		 */    
		public void setProgramName(String program) 
		{
			this.programName = program;
		}

		/**
		 * Sets the registry number.
		 * @param registry The registry number.
		 */    
		public void setRegistryNumber(String registry) 
		{
			this.registry = registry;
		}

		/**
		 * Optional scaling factor handler.
		 * @param scaling The scaling factors.
		 */    
		public void setScalingFactors(String scaling) 
		{
			this.scalingFactors = scaling;
		}

		/**
		 * Optional initials handler.  The initials are ignored here.
		 * @param initialsFirst Initial of first name.
		 * @param initialsLast Initial of last name.
		 */    
		public void setUserInitials(char initialsFirst, char initialsLast) 
		{
		}
	}
}
