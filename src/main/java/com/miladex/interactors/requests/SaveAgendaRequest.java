/*
 * Carries a phone number, the agenda as a JSON array string and a newAgenda flag for saving the
 * agenda.
 */
package com.miladex.interactors.requests;

public class SaveAgendaRequest extends CommonRequest implements GenericRequest {

    private String phone;
    private String agendaArrayJson;
    private boolean newAgenda;

    public SaveAgendaRequest() {}

    /**
     * The argument order is agenda JSON, phone, flag, which differs from the field order above.
     * Swapping the two strings still compiles.
     */
    public SaveAgendaRequest(String agendaArrayJson, String phone, boolean newAgenda) {
        this.agendaArrayJson = agendaArrayJson;
        this.phone = phone;
        this.newAgenda = newAgenda;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Exposed as agenda although the field is agendaArrayJson; it returns the raw JSON string, not
     * a parsed list.
     */
    public String getAgenda() {
        return agendaArrayJson;
    }

    public void setAgenda(String agenda) {
        this.agendaArrayJson = agenda;
    }

    public boolean isNewAgenda() {
        return newAgenda;
    }

    public void setNewAgenda(boolean newAgenda) {
        this.newAgenda = newAgenda;
    }

    @Override
    public String toString() {
        return "SaveAgendaRequest{" +
                "phone='" + phone + '\'' +
                ", agendaArrayJson='" + agendaArrayJson + '\'' +
                ", newAgenda=" + newAgenda +
                '}';
    }
}
