/*
 * Lets a caller read or replace the ontology a view shows.
 */
package uk.ac.ebi.compneur.dopanet.ontology;

public interface View
{
	public Ontology getOntology();

	public void setOntology(Ontology ontology);
}
