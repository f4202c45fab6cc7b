/*
 * Checks DataSource against two devices created before each test, closing the connection after it:
 * listing, address lookup and deletion.
 */
package de.lorbemex.hotspot.enablehotspot.database;

import de.lorbemex.hotspot.enablehotspot.device.device_bt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: the device database.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
    private DataSource datasource;

    @Before
    public void open() {
        datasource = new DataSource(RuntimeEnvironment.getApplication());
        datasource.open();
        datasource.createDevice("AA:BB:CC:DD:EE:01", "Auto");
        datasource.createDevice("AA:BB:CC:DD:EE:02", "Radio");
    }

    @After
    public void close() {
        datasource.close();
    }

    @Test
    public void createListCheckIgnoringCaseAndIdByAddress() {
        // Devices come back in creation order, Auto then Radio.
        List<device_bt> devices = datasource.getAllDevices();
        assertEquals(2, devices.size());
        assertEquals("Auto", devices.get(0).getName());
        assertEquals("AA:BB:CC:DD:EE:02", devices.get(1).getBt_adr());

        // The lookup ignores case: the lower-case form of Auto's address is found, and an address
        // never stored is not.
        assertTrue(datasource.checkDevice("aa:bb:cc:dd:ee:01"));
        assertFalse(datasource.checkDevice("AA:BB:CC:DD:EE:03"));

        assertEquals(devices.get(1).getId(), datasource.getDevicefromAdress("AA:BB:CC:DD:EE:02"));
        // For an unknown address getDevicefromAdress returns 0 rather than throwing, so callers
        // detect a miss by that value.
        assertEquals(0, datasource.getDevicefromAdress("AA:BB:CC:DD:EE:03"));
    }

    @Test
    public void deleteByIdThenDeleteAll() {
        // Deletion takes its ID from the address lookup. Afterwards only Radio is left, and
        // deleteDeviceDatabase then removes the rest.
        datasource.deleteDevice(datasource.getDevicefromAdress("AA:BB:CC:DD:EE:01"));
        assertFalse(datasource.checkDevice("AA:BB:CC:DD:EE:01"));
        assertEquals(1, datasource.getAllDevices().size());

        datasource.deleteDeviceDatabase();
        assertTrue(datasource.getAllDevices().isEmpty());
    }
}
