/*
 * Orders MolecularPageDocument objects by one molecularPage attribute chosen at construction,
 * ascending or descending. Key and Order have private constructors, so callers choose only among
 * the predefined constants. The constructor stores the key string interned so compare can dispatch
 * by reference equality against string literals. Both arguments default to name and ascending when
 * null.
 */
package uk.ac.ebi.compneur.dopanet.mp;

import java.util.Comparator;

/**
 * This <code>Comparator</code> implementation compares two Molecular page 
 *  documents.
 */
public final class MolecularPageDocumentComparator implements Comparator 
	{

	/***************************************************************************
	 * Constants Key
	 **************************************************************************/
	
	private static final class Key
		{
	
		private String key_;
		
		private Key(String key) 
			{ 
			key_ = key; 
			}
		
		public String toString() 
			{ 
			return key_; 
			}
		
		}
	
	/***************************************************************************
	 * Constants Order
	 **************************************************************************/
	
	private static final class Order
		{
	
		/**
		 * 1 for ASC, -1 for DES.
		 */
		private int order_;
		
		private Order(int order) 
			{ 
			order_ = order; 
			}		
		}
		
	public static final Key NAME = new Key("name");
	public static final Key ONTOLOGY_CODE = new Key("ontology");
	public static final Key ABBREVIATION = new Key("abbreviation");
	public static final Key CREATION = new Key("creation");
	public static final Key MODIFICATION = new Key("modification");
	public static final Key STATUS = new Key("status");	
	
	public static final Order ASC = new Order(1);
	public static final Order DES = new Order(-1);
	
	/***************************************************************************
	 * Fields
	 **************************************************************************/

	private String key_;
	/**
	 * Multiplies every comparison result. For "alpha" and "Beta" under name, compareToIgnoreCase
	 * is negative. With DES it turns positive, so "Beta" sorts first.
	 */
	private int order_;	
	
	/***************************************************************************
	 * Constructors
	 **************************************************************************/
	
	public MolecularPageDocumentComparator()
		{
		this(null, null);
		}
	
	public MolecularPageDocumentComparator(Key key, Order order)
		{
		// Interning is required because compare tests the key with ==. A non-interned copy would
		// fall through to the IllegalStateException branch.
		key_ = key == null ? NAME.key_.intern() : key.key_.intern();
		order_ = order == null ? ASC.order_ : order.order_;
		}
	
	/***************************************************************************
	 * Comparator Implementation
	 **************************************************************************/	
	
	/**
	 * Compares two <code>MolecularPageDocument</code>s based on the specified 
	 * key.
	 * 
	 * <p>Only String comparison is currently supported using this method.</p>
	 * 
	 * @param o1 the first <code>MolecularPageDocument</code> to be compared.
	 * @param o2 the second <code>MolecularPageDocument</code> to be compared.
	 * @exception IllegalStateException if the specified key is invalid.
	 */
	public int compare(Object o1, Object o2)
		{		
		MolecularPageDocument d1 = (MolecularPageDocument)o1;
		MolecularPageDocument d2 = (MolecularPageDocument)o2;
		// Name and abbreviation ignore case. Ontology, creation, modification and status use
		// case-sensitive lexicographic order of the raw attribute strings.
		if (key_ == "name")
			{
			return order_ * 
				d1.getName().compareToIgnoreCase(d2.getName());
			}
		else if (key_ == "ontology")
			{
			return order_ * 
				d1.getOntologyCode().compareTo(d2.getOntologyCode());
			}
		else if (key_ == "abbreviation")
			{
			return order_ * 
				d1.getAbbreviation().compareToIgnoreCase(d2.getAbbreviation());
			}
		else if (key_ == "creation")
			{
			return order_ * d1.getCreation().compareTo(d2.getCreation());
			}
		else if (key_ == "modification")
			{
			return order_ * d1.getModification().compareTo(d2.getModification());
			}
		else if (key_ == "status")
			{
			return order_ * d1.getStatus().compareTo(d2.getStatus());
			}		
		else
			{
			// Each of the six Key constants has a branch above. This is reached only if a Key is
			// added without a matching branch.
			throw 
				new IllegalStateException(
					"Invalid MolecularPageDocumentComparator comparison key " +
					"('" + key_ + "')."
					);
			}
		}
	
	}// MolecularPageDocumentComparator
