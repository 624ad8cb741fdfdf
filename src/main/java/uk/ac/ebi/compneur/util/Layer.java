package uk.ac.ebi.compneur.util;

/**
 * A layer defines some recursive type task which is executed at each level
 * of interest.  Levels of interests are created during the recursion and
 * appended to each other.  As a result, a collaboration may easily be
 * formed between layers.
 */
public abstract class Layer {
    
    /**
     * Null until setCollaborator is called, so getCollaborator may return null.
     */
    private Layer collaborator_;
    
    /**
     * Performs the task of this layer.
     */
    public abstract void layerTask ();
    
    public Layer getCollaborator () {
        
        return collaborator_;
    }
    
    /**
     * Sets the collaborating layer; it must not be null.
     */
    public void setCollaborator (Layer layer) {
        
        // Null is refused, so once a collaborator is set it cannot be cleared.
        if (layer == null)
            throw new NullPointerException();
        else
            collaborator_ = layer;
    }

 } // END: class Layer.
