package es.zenlelia.prodcut.android.model.domain.push;

/**
 * Chat message push. Field names must equal the data keys (fu, ms, tm, idc, fromU, toU), because
 * Gson fills them by name.
 */
public class BasicMessage extends PayloadFCM {

    //*************PARA EL FCM***********************************************
    //un usuario normal cuando va a empezar el chat
    //con esten mensajes vamos a tener los datos para mostrar una notificacion
    //se añade el type para saber como tratar el mensaje case del switch
    private String fu; //from user
    private String ms; //message
    private Integer tm; //time
    private Long idc; //id del chat
    private Long fromU;//autor
    private Long toU; //para usuario


    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public Integer getTm() {
        return tm;
    }

    public void setTm(Integer tm) {
        this.tm = tm;
    }

    public Long getIdc() {
        return idc;
    }

    public void setIdc(Long idc) {
        this.idc = idc;
    }

    public Long getFromU() {
        return fromU;
    }

    public void setFromU(Long fromU) {
        this.fromU = fromU;
    }

    public Long getToU() {
        return toU;
    }

    public void setToU(Long toU) {
        this.toU = toU;
    }

    /**
     * Always BASIC, whatever type was parsed, so setType never changes what this returns.
     */
    @Override
    public TYPE_MESSAGE getType() {
        return TYPE_MESSAGE.BASIC;
    }

}
