package uk.ac.ebi.compneur.util;

/**
 * @desc  A Layer executed from the core to outside.
 */
public abstract class BottomUpLayer extends Layer
{
    /**
     * This layer's own task runs first, then the collaborator's.
     */
    public void layerTask()
    {
        doLayerTask();
        getCollaborator().layerTask();
    }

    protected abstract void doLayerTask();

    ////////////////////------------------==================**************==================------------------////////////////////
}
