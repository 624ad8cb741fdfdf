package uk.ac.ebi.compneur.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * A mapping of keys to javax.swing.ImageIcon objects.
 * The icons are loaded from resources in a background thread; every map
 * operation waits until loading has finished.
 */
public class ImageIconMap implements Map {

    /**
     * Creates a new instance of ImageIconMap given an array of resource
     * names and a loader object from which the resources may be loaded.
     * Each resource name becomes the key of its icon.
     * @param resourceNames an array of resource names from which the icons
     * are created.
     * @param resourceLoader used to load the resources.
     * @throws NullPointerException if either argument is null.  If either
     * argument is null, a NullPointerException is thrown and no object is
     * created.
     * @return A newly constructed ImageIconMap object.
     */
    public static ImageIconMap newInstance (String[] resourceNames, Class resourceLoader) {
                // Arguments are checked before the constructor runs, so a null argument never
                // starts a loading thread.
                if (resourceNames == null || resourceLoader == null)
                    throw new NullPointerException();
                else
                    return new ImageIconMap(resourceNames, resourceLoader);
    }

    /**
     * Creates a new instance of ImageIconMap given an array of resource
     * names, a loader object from which the resources may be loaded and
     * an array of key objects.  Each <code>keys[i]</code> becomes the key
     * of the icon loaded from <code>resourceNames[i]</code>.
     * @param resourceNames an array of resource names from which the icons
     * are created.
     * @param keys an array of objects each of which becomes a key in the
     * newly created map.
     * @param resourceLoader used to load the resources.
     * @throws IllegalArgumentException if <code>resourceNames.length</code>
     * does not equal <code>keys.length</code>.
     * @throws NullPointerException if any argument is null.  If any
     * argument is null, a NullPointerException is thrown and no object is
     * created.
     * @return A newly constructed ImageIconMap object.
     */
    public static ImageIconMap newInstance (String[] resourceNames, Object[] keys, Class resourceLoader) {
                // A null resourceNames or keys fails here with a NullPointerException from the
                // length access.
                if (resourceNames.length != keys.length)
                    throw new IllegalArgumentException();
                else if (resourceLoader == null)
                    throw new NullPointerException();
                else
                    return new ImageIconMap(resourceNames, keys, resourceLoader);
    }


    //
    // parent interface Object inherited public methods.
    // NB. no destructor in Java.
    //

    public Object clone () {
        
                // Returns a plain HashMap copy of the loaded icons, not an ImageIconMap.
                joinThread();
                return icons_.clone();
    }

    //
    // interface Map instance methods implemented by this class.
    // These methods are simply wrappers of HashMap methods with the
    // same name.
    //

    public void clear () {

                joinThread();
                icons_.clear();
    }

    public boolean isEmpty () {

                joinThread();
                return icons_.isEmpty();
    }

    public int size () {

                joinThread();
                return icons_.size();
    }

    public boolean containsKey (Object key) {

                joinThread();
                return icons_.containsKey(key);
    }

    public boolean containsValue (Object value) {

                // Values must be ImageIcon instances or null; anything else is rejected before
                // waiting on the loader.
                if (value != null && !(value instanceof ImageIcon))
                    throw new IllegalArgumentException();
                joinThread();
                return icons_.containsValue(value);
    }

    public Object get (Object key) {

                joinThread();
                return icons_.get(key);
    }
    
    public ImageIcon getImageIcon (Object key) {
        
                joinThread();
                return (ImageIcon)icons_.get(key);
    }

    public Set keySet () {

                joinThread();
                // HashMap views are backed by the map, so changes made through them change this
                // map.
                return icons_.keySet();
    }

    public Collection values () {

                joinThread();
                return icons_.values();
    }

    public Set entrySet () {

                joinThread();
                return icons_.entrySet();
    }

    public Object put (Object key, Object value) {

                if (value != null && !(value instanceof ImageIcon))
                    throw new IllegalArgumentException();
                joinThread();
                return icons_.put(key, value);
    }

    /**
     * Copies all the mappings from the specified map to this map.
     * These mappings will replace any mappings that this map had for any
     * of the keys currently in the specified map.
     * @param m map whose key-to-value mappings are copied.  It must be an
     * instance of ImageIconMap, otherwise an IllegalArgumentException is
     * thrown.
     * @throws NullPointerException if <code>m</code> is null.
     */
    public void putAll (Map m) {

                // Only another ImageIconMap is accepted, so every copied value is an ImageIcon.
                if (m == null)
                    throw new NullPointerException();
                else if (!(m instanceof ImageIconMap))
                    throw new IllegalArgumentException();
                else {
                    joinThread();
                    // Reading m goes through its own map methods, which wait for m's loading as
                    // well.
                    icons_.putAll(m);
                }
    }


    public Object remove (Object key) {

                joinThread();
                return icons_.remove(key);
    }


    //
    // Helper classes, interfaces, and variables.
    //

    private HashMap         helper_ = new HashMap();
    /**
     * Filled only by the loader thread until it ends; every public method joins that thread first.
     */
    private HashMap         icons_;
    private Thread          thread_;

    private ImageIconMap (String[] resourceNames, Class resourceLoader) {

                // helper_ maps each resource name to its key; a repeated name keeps the last key
                // given.
                for (int i = 0; i < resourceNames.length; i++)
                    helper_.put(resourceNames[i], resourceNames[i]);
                // Must be assigned before the thread starts, because imageIconComplete writes into
                // it.
                icons_ = new HashMap();
                thread_ = new ResourceImageIconConsumerThread(resourceNames,
                                                              resourceLoader);
                thread_.start();
    }

    private ImageIconMap (String[] resourceNames, Object[] keys, Class resourceLoader) {

                for (int i = 0; i < resourceNames.length; i++)
                    helper_.put(resourceNames[i], keys[i]);
                icons_ = new HashMap();
                thread_ = new ResourceImageIconConsumerThread(resourceNames,
                                                              resourceLoader);
                thread_.start();
    }

    /**
     * Interrupts are swallowed and the join retried, so callers always wait until loading ends. If
     * loading fails with an exception, the thread ends and the map holds only the icons loaded
     * before the failure.
     */
    private void joinThread () {

                for (;;)
                    try {
                        thread_.join();
                        return;
                    } catch (InterruptedException ie) {
                        // ignore.
                    }
    }
    

    /**
     * Runs the producer on its own thread and stores each icon under the key mapped to its
     * resource name.
     */
    private class ResourceImageIconConsumerThread extends Thread
                                                          implements ResourceImageIconConsumer {
    
        private String[] resourceNames_;
        private Class    resourceLoader_;
        
        private ResourceImageIconConsumerThread (String[] resourceNames, Class resourceLoader) {
            
            resourceNames_  = resourceNames;
            resourceLoader_ = resourceLoader;
        }
        
        public void run () {
            
            new ResourceImageIconProducer().startProduction(this,
                                                            resourceNames_,
                                                            resourceLoader_);
        }

        public void imageIconComplete (ImageIcon imageIcon, String resourceName) {
            
            // Writes happen on the loader thread; readers see them because they join this thread
            // first.
            icons_.put(helper_.get(resourceName), imageIcon);
        }
    } // END: class ResourceImageIconConsumerThread
}
