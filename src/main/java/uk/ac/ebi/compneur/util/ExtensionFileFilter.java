/*
 * Accepts, for a file chooser, every directory and each file whose name ends with one of the given
 * suffixes; the match is a case-sensitive endsWith, so ".xml" accepts "a.xml" but not "a.XML".
 */
package uk.ac.ebi.compneur.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * @desc  A file filter based on extensions.
 */
public final class ExtensionFileFilter extends FileFilter
{
    private String[] extensions_;
    private String description_;

    public ExtensionFileFilter(String[] extensions, String description)
    {
        if (extensions == null) throw new NullPointerException();
        // The array is kept as passed, so later changes to it change what the filter accepts; an
        // empty array accepts directories only.
        extensions_  = extensions;
        description_ = description;
    }

    public boolean accept(File pathname)
    {
        if (pathname.isDirectory())
            return true;
        else
            for (int i=0;i<extensions_.length;i++)
                if (pathname.getName().endsWith(extensions_[i]))
                    return true;

        return false;
    }

    public String getDescription()
    {
        return description_;
    }

    ////////////////////------------------==================**************==================------------------////////////////////
}
