package corel.af.joi;

/**
  * DMicronContainerI
  *
  * Interface for controlling the conversions between device coordinates and dMicrons
  */


public interface DMicronContainerI
{
    /**
     * Converts the source rectangle from dmicrons to device units, relative to the specified component.
     * @param  fromDMicrons Source rectangle given in dmicrons.
     * @param  toDevice Filled in rectangle with device coordinates.
     * @return void
     */
    void dMicronToDevice(java.awt.Component theComponent, java.awt.Rectangle fromDMicrons, java.awt.Rectangle toDevice);

    /**
     * Converts the source dimension from dmicrons to device units, relative to the specified component.
     * @param  fromDMicrons Source dimension given in dmicrons.
     * @param  toDevice Filled in dimension with device coordinates.
     * @return void
     */
    void dMicronToDevice(java.awt.Component theComponent, java.awt.Dimension fromDMicrons, java.awt.Dimension toDevice);

    /**
     * Converts the source point from dmicrons to device units, relative to the specified component.
     * @param  fromDMicrons Source point given in dmicrons.
     * @param  toDevice Filled in point with device coordinates.
     * @return void
     */
    void dMicronToDevice(java.awt.Component theComponent, java.awt.Point fromDMicrons, java.awt.Point toDevice);

    /**
     * Converts the source rectangle from device units to dmicrons, relative to the specified component.
     * @param  fromDevice Source rectangle given in device units.
     * @param  toDMicrons Filled in rectangle with dmicron coordinates.
     * @return void
     */
    void deviceToDMicron(java.awt.Component theComponent, java.awt.Rectangle fromDevice, java.awt.Rectangle toDMicrons);

    /**
     * Converts the source dimension from device units to dmicrons, relative to the specified component.
     * @param  fromDevice Source dimension given in device units.
     * @param  toDMicrons Filled in dimension with dmicron coordinates.
     * @return void
     */
    void deviceToDMicron(java.awt.Component theComponent, java.awt.Dimension fromDevice, java.awt.Dimension toDMicrons);

    /**
     * Converts the source point from device units to dmicrons, relative to the specified component.
     * @param  fromDevice Source point given in device units.
     * @param  toDMicrons Filled in point with dmicron coordinates.
     * @return void
     */
    void deviceToDMicron(java.awt.Component theComponent, java.awt.Point fromDevice, java.awt.Point toDMicrons);

    /**
     * Outputs the size in dmicrons of one pixel in each direction.
     * @param  theComponent Component that marks the view.
     * @param  r Size of pixel.
     * @return void
     */
    void getEditDevicePosition(java.awt.Component theComponent, java.awt.Rectangle r, java.awt.Rectangle result);
}

/**
EOF
*/
