package com.base.fufinder.mustupdate;

public class Version {

    /**
     * Class's variables.
     */
    private String version;
    private String fuWebsite;

    /**
     * Constructor of <code>Version</code> Class.
     *
     * @param version  version number
     * @param fuWebsite fu site
     */
    public Version(String version, String fuWebsite) {
        // Both fields are assigned through their setters, so subclass overrides would apply.
        super();
        setVersionNumber(version);
        setFuWebsite(fuWebsite);
    }

    /**
     * Setter method for the fuWebsite.
     *
     * @param fuWebsite fu site
     */
    private void setFuWebsite(String fuWebsite) {
        this.fuWebsite = fuWebsite;
    }

    /**
     * Getter method for the version.
     *
     * @return version new version
     */
    public String getVersionNumber() {
        return version;
    }

    /**
     * Getter method for the fuWebsite.
     *
     * @return fuWebsite fu site
     */
    public String getFuWebsite() {
        return fuWebsite;
    }

    /**
     * Setter method for the version.
     *
     */
    public void setVersionNumber(String version) {
        this.version = version;
    }
}
