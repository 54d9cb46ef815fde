package es.zenlelia.prodcut.android.model.domain.push;

/**
 * Read receipt push. Its keys are idC and fU, which are case-sensitive and differ from
 * BasicMessage's idc and fu.
 */
public class NotifViewed extends PayloadFCM{
    //se usa para notificar cuando un usuario ha leido el mensaje.
    //idC: id del chat
    //fU: id del usuario que lo ha leido
    private Long idC;
    private Long fU;

    @Override
    public TYPE_MESSAGE getType() {
        return TYPE_MESSAGE.VIEWED;
    }

    public Long getIdC() {
        return idC;
    }

    public void setIdC(Long idC) {
        this.idC = idC;
    }

    public Long getfU() {
        return fU;
    }

    public void setfU(Long fU) {
        this.fU = fU;
    }
}
