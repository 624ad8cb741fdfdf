package uk.ac.ebi.compneur.util;

/**
 * A top-down tree layer.
 */
public abstract class TopDownLayer extends Layer {
    
    //
    // Layer abstract methods implementations.
    //

    public void layerTask () {

        // The collaborator's task runs before this layer's own; a collaborator must be set.
        getCollaborator().layerTask();
        doLayerTask();
    }
    
    //
    // Layer helper methods.
    //
    
    protected abstract void doLayerTask ();
}
