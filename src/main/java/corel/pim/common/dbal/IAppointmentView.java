package corel.pim.common.dbal;

import corel.pim.common.time.Date;

/**
 * Views register with the document and are called back to refresh all data or a single date.
 */
public interface IAppointmentView
{
    /**
     * Implementation of this method allows data to be fetched from the
     * document.
     *
     * @see AppointmentDoc
     */
    void updateAll();

    /**
     * Implementation of this method allows data of a single date to be
     * fetched from the document.
     *
     * @see AppointmentDoc
     *
     * @param date The date to be fetched.
     */
    void updateDate(
        Date date
    );
}
