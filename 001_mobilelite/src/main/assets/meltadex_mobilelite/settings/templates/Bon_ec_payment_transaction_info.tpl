[ECCARDNAME]<br>
Terminal-ID: [ECTERMINALID]<br>
Datum: [TRANSACTIONDATE]<br>
Trace-Nr.: [TRANSACTIONNUMBER]<br>
Beleg-Nr.: [RECEIPTNUMBER]<br>
Karte: [PAN] Folge-Nr. [CARDSEQUENCENUMBER]<br>
Gueltig bis: [EXPIREDATE]<br>
[PAYMENTTYP]<br>
VU-Nr.: [VUNUMBER]<br>
Autorisierung: [AUTORISATIONNUMBER]<br>
